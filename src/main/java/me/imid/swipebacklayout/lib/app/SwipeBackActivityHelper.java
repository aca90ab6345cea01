/*
 * Sets up swipe-back for one activity in two steps. onActivityCreate makes the window background
 * transparent and creates the layout. onPostCreate then moves the content into it, so
 * onActivityCreate must run first or onPostCreate hits a null layout. findViewById searches inside
 * that layout once it exists.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Puts the activity's content into a SwipeBackLayout (id com.ef.thirdpartycomps.R.id.swipe).
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;

    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // Transparent so that what lies behind the window shows where the content slides away.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
        mSwipeBackLayout.setId(com.ef.thirdpartycomps.R.id.swipe);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return (T) mSwipeBackLayout.findViewById(id);
        }
        // This is null until onActivityCreate has created the layout.
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
