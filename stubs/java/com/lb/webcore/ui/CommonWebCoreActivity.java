/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the screen hosting a WebCoreBaseFragment. The subclass makes the fragment; it gets the
 * activity's extras as its arguments. Back steps through the page history first.
 */
package com.lb.webcore.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class CommonWebCoreActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG = "webCoreFragment";

    private WebCoreBaseFragment mFragment;

    protected abstract WebCoreBaseFragment createWebCoreFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mFragment = createWebCoreFragment();
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, mFragment, FRAGMENT_TAG)
                    .commit();
        } else {
            mFragment = (WebCoreBaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
