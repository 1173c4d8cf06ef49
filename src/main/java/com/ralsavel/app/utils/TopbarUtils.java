/*
 * Builds a text view for the right side of a top bar: wrap-content width, full height, an 18dp
 * right margin, and 16 centred text in the given colour.
 */
package com.ralsavel.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class TopbarUtils {
    /**
     * 创建TopBar右边TextView
     */
    public static TextView getTopBarRightTxt(Context context, String text, int colorInt) {
        TextView txt = new TextView(context);
        // These are RelativeLayout parameters, so the margin and sizes take effect only inside a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, QMUIDisplayHelper.dp2px(context, 18), 0);
        txt.setLayoutParams(params);
        txt.setText(text);
        txt.setTextColor(colorInt);
        // A plain setTextSize value is read in scaled pixels, so the text follows the user's
        // font-size setting.
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        return txt;
    }
}
