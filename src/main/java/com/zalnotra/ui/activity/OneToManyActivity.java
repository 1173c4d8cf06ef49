package com.zalnotra.ui.activity;

/**
 * 一对多教室：重新进入房间时由 TransparentActivity 关闭
 */
public class OneToManyActivity extends TKBaseActivity {
}
