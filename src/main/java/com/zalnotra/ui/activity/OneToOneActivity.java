package com.zalnotra.ui.activity;

/**
 * 一对一教室：重新进入房间时由 TransparentActivity 关闭
 */
public class OneToOneActivity extends TKBaseActivity {
}
