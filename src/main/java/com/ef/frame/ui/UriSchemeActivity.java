package com.ef.frame.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ef.frame.utils.UriSchemeFactory;

/**
 * Opened by the app's URL scheme (cscec://app?data=[{"type": ...}, ...]): hands the intent to the
 * registered processors, which open their screens and close this one.
 */
public class UriSchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UriSchemeFactory.getInstance().handleScheme(this, getIntent())) {
            finish();
        }
    }
}
