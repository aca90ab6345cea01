/*
 * Wraps an activity's content and slides it right to finish the activity. attachToActivity moves
 * the decor view's first child into this layout and puts the layout in its place. Touch handling
 * takes over a gesture only when it starts within about 20dp of the left edge and then moves more
 * than that distance right. It drags the content along, and on release either animates it off and
 * finishes the activity or springs it back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content; a swipe from the left edge to the right slides it away and
 * finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private Activity mActivity;

    private View mContentView;

    private boolean mEnable = true;

    private final int mEdgeSize;

    /**
     * -1 means no edge swipe is armed; otherwise this is the x where the finger went down inside
     * the edge zone.
     */
    private float mDownX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
        // 20dp converted to pixels. It is used both as the width of the start zone and as the
        // rightward drag needed to take over the gesture.
        mEdgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the activity's whole content and moved into this
        // layout.
        View decorChild = decor.getChildAt(0);
        decorChild.setBackground(null);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // Added only after the child has been moved, so this layout takes the child's place in the
        // decor.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void scrollToFinishActivity() {
        if (mContentView == null) {
            mActivity.finish();
            return;
        }
        mContentView.animate().translationX(getWidth()).setDuration(200)
                .withEndAction(() -> mActivity.finish()).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a down inside the edge zone arms the swipe; a down anywhere else resets it to
            // -1.
            mDownX = ev.getX() <= mEdgeSize ? ev.getX() : -1;
        }
        // With 20dp equal to 40px, a down at x 10 followed by a move to x 55 gives 45, which is
        // more than 40, so the gesture is taken. A move to x 45 gives 35 and is not taken.
        return mDownX >= 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - mDownX > mEdgeSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mDownX < 0 || mContentView == null) {
            return super.onTouchEvent(event);
        }
        // Clamped at 0 so a drag left of the starting point never moves the content left.
        float dx = Math.max(0, event.getX() - mDownX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Disarmed first, so later events fall through to the default handling until a new
                // edge down.
                mDownX = -1;
                // A release past a third of the width finishes the activity. On a 900px-wide
                // layout, 301px finishes and 300px springs back.
                if (dx > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    mContentView.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                return true;
        }
    }
}
