package com.jaltatec.cscec.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.lb.webcore.window.WebLoadingView;

/**
 * A thin progress line over the top of a web page while it loads; it disappears once the page
 * has loaded.
 */
public class CscecWebLoadingView implements WebLoadingView {

    @Override
    public View createLoadingView(Context context) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        return bar;
    }

    @Override
    public void onProgressChanged(View loadingView, int progress) {
        ((ProgressBar) loadingView).setProgress(progress);
        loadingView.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
