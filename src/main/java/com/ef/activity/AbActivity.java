/*
 * Base screen that is subscribed to the default EventBus from onCreate to onDestroy and, on a
 * fresh start, offers the privacy-policy sheet unless the agreed version matches the configured
 * one. The agreed version is kept in the "PrivacyPolicy" StorageUtil under the setting's own key,
 * so raising the configured version asks every user again.
 */
package com.ef.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ef.common.privacy.OnPrivacyPolicyListener;
import com.ef.common.privacy.PmPrivacyPolicyDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.StorageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens that receive EventBus events through their @Subscribe methods while alive.
 * It asks for the privacy policy (version: setting PRIVACY_POLICY_VERSION) until the user agrees.
 */
public class AbActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on registering an already registered object, so a second call for this
        // instance is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the screen is recreated from saved state, the check is skipped.
        if (savedInstanceState == null) {
            showPrivacyPolicyUntilAgreed();
        }
    }

    /** Agreeing stores the policy version; disagreeing twice finishes the screen. */
    private void showPrivacyPolicyUntilAgreed() {
        String key = PmPrivacyPolicyDialog.PRIVACY_POLICY_VERSION;
        // Without the setting, version "1" is the one to agree to.
        String version = EnvironmentVariable.getProperty(key, "1");
        StorageUtil agreed = new StorageUtil(this, "PrivacyPolicy");
        if (version.equals(agreed.getString(key))) {
            return;
        }
        new PmPrivacyPolicyDialog.Builder().setOnPrivacyPolicyListener(new OnPrivacyPolicyListener() {
            @Override
            public boolean onDisagree(BottomSheetDialog dialog, View v) {
                return true;
            }

            @Override
            public void onAgree(BottomSheetDialog dialog, View v) {
                agreed.putString(key, version);
                agreed.commit();
                dialog.dismiss();
            }
        }).build().show(getSupportFragmentManager(), key);
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration so the bus holds no destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
