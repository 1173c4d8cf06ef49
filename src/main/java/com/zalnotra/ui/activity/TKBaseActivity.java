/*
 * Base for the classroom screens: each instance registers itself with FinishActivityManager in
 * onCreate, and sets no layout of its own.
 */
package com.zalnotra.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 教室页面的基类：登记到 FinishActivityManager，不设置布局（子类在 super.onCreate 之后还要 requestWindowFeature）
 */
public class TKBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishActivityManager.getManager().addActivity(this);
    }
}
