/*
 * A square PopupWindow that the gesture feedback popups build on. It inflates a layout with one
 * text and one image that subclasses fill in. It takes its size from a dimension resource and
 * shows itself centred over an anchor view.
 */
package com.pf.aliyunplayer.gesturedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pf.aliyunplayer.R;

/**
 * 基本Dialog的封装
 */

public class BaseGestureDialog extends PopupWindow {
    /**
     * PopupWindow的文字部分
     */
    TextView mTextView;
    /**
     * PopupWindow的图片部分
     */
    ImageView mImageView;

    /**
     * 基本方块的大小
     */
    private int mDialogWidthAndHeight;

    public BaseGestureDialog(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.alivc_dialog_gesture, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(view);
        mTextView = view.findViewById(R.id.gesture_text);
        mImageView = view.findViewById(R.id.gesture_image);
        // Width and height both use this value, so the popup is square and the centring in show
        // uses one size for both axes.
        mDialogWidthAndHeight = context.getResources().getDimensionPixelSize(R.dimen.alivc_gesture_dialog_size);
        setWidth(mDialogWidthAndHeight);
        setHeight(mDialogWidthAndHeight);
    }

    public void show(View anchorView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        // Centres the popup on the anchor: for an anchor at screen x 100, 1080 pixels wide, with a
        // 300-pixel popup, x = 100 + (1080 - 300) / 2 = 490; y is worked out the same way with
        // integer division.
        int x = anchorLoc[0] + (anchorView.getRight() - anchorView.getLeft() - mDialogWidthAndHeight) / 2;
        int y = anchorLoc[1] + (anchorView.getBottom() - anchorView.getTop() - mDialogWidthAndHeight) / 2;
        // TOP|LEFT gravity makes x and y the screen offset of the popup's top-left corner.
        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);

    }
}
