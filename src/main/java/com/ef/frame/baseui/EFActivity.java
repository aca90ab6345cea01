package com.ef.frame.baseui;

import com.ef.util.LoadingDataUtilBlack;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * The app's base screen: swipe back, status bar, skeletons (SwipeBackActivity) and a loading
 * dialog.
 */
public class EFActivity extends SwipeBackActivity {

    protected String TAG = getClass().getSimpleName();

    @Override
    public void showLoading(String message) {
        LoadingDataUtilBlack.show(this, message);
    }

    @Override
    public void dismissLoading() {
        LoadingDataUtilBlack.dismiss();
    }
}
