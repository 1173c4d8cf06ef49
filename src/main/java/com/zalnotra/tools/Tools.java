/*
 * Static helpers: a connectivity check, and a two-button alert dialog whose button taps go to an
 * OnDialogClickListener.
 */
package com.zalnotra.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

    /**
     * dialog_ok answers the positive button and dialog_cancle the negative one; each receives the
     * dialog that was tapped.
     */
    public interface OnDialogClickListener {
        void dialog_ok(Dialog dialog);

        void dialog_cancle(Dialog dialog);
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 提示框：标题、内容、取消和确定按钮
     */
    public static void showDialog(Context context, int titleRes, String msg, String cancelText, String okText, final OnDialogClickListener listener) {
        // Built and shown at once. titleRes is a string resource id, and a button tap also closes
        // the dialog, as AlertDialog buttons do.
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(msg)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the buttons then only close the dialog.
                        if (listener != null) {
                            listener.dialog_cancle((Dialog) dialog);
                        }
                    }
                })
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.dialog_ok((Dialog) dialog);
                        }
                    }
                })
                .show();
    }
}
