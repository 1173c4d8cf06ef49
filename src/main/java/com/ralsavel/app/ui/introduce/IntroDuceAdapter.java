/*
 * Binds a list of strings to a row layout. Its convert step sets nothing, so each row keeps the
 * item layout exactly as inflated.
 */
package com.ralsavel.app.ui.introduce;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntroDuceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public IntroDuceAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
