// Stand-in for umeng share's ShareBoardConfig: options of the share board (a plain list dialog here).
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public boolean cancelButtonVisible;
    public String cancelButtonText;
    public PopupWindow.OnDismissListener onDismissListener;

    // Position, item shape, indicator and title have no counterpart in the plain dialog.
    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setTitleVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
    }

    public void setCancelButtonText(String text) {
        cancelButtonText = text;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }
}
