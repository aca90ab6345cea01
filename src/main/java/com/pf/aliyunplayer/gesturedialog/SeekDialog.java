/*
 * Gesture popup for seeking. It keeps the position where the drag began, and on each update it
 * shows the target time with a forward image when the target is at or past the start, otherwise a
 * rewind image.
 */
package com.pf.aliyunplayer.gesturedialog;

import android.app.Activity;

import com.pf.aliyunplayer.R;
import com.pf.aliyunplayer.utils.PlayerUtils;

/**
 * SwipeLayout的快进和快退的Diallog
 */

public class SeekDialog extends BaseGestureDialog {
    public SeekDialog(Activity context, int initPosition) {
        super(context);
        // Must be set before updatePosition, which compares against it; the field initialisers
        // below run before this constructor body.
        mInitPosition = initPosition;
        updatePosition(initPosition);
    }

    private int mInitPosition;
    private int mFinalPosition = 0;

    /**
     * 更新手势快进快退的图片文字
     */
    public void updatePosition(int finalPosition) {
        mFinalPosition = finalPosition;
        // A target equal to the start counts as forward.
        if (finalPosition >= mInitPosition) {
            mImageView.setImageResource(R.mipmap.alivc_seek_forward);
        } else {
            mImageView.setImageResource(R.mipmap.alivc_seek_rewind);
        }
        mTextView.setText(PlayerUtils.formatMs(finalPosition));
    }

    public int getFinalPosition() {
        return mFinalPosition;
    }
}
