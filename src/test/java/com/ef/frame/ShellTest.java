/*
 * Checks three shell pieces: the scheme entry activity, the settings store and the version checks.
 * A scheme intent carries JSON, either an array or a single object, in its data query parameter.
 * The host must start the activity that the JSON's type maps to and then finish; an unknown type
 * starts nothing. The settings test shows that setProperty cannot override a configured key, and
 * that an empty stored string counts as unset. The version test runs a silent check through the
 * registered CscecCheckVersionImpl, then a DefaultCheckVersionImp check against a path the server
 * lacks.
 */
package com.ef.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ef.common.start.AppAuthAndUpgradeManager;
import com.ef.common.start.AppVersionManager;
import com.ef.common.start.DefaultCheckVersionImp;
import com.ef.common.start.OnAppCheckVersionCallBack;
import com.ef.frame.ui.UriSchemeActivity;
import com.jaltatec.AppTestSupport;
import com.jaltatec.activity.CSCECWebViewActivity;
import com.jaltatec.activity.Login_withTitle;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.impl.CscecCheckVersionImpl;
import com.landalin.cscecstudy.activity.CStudyPointsActivity;
import com.landalin.cscecstudy.activity.CsCollectionListActivity;
import com.landalin.cscecstudy.constants.StudyUrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTestSupport {

    /**
     * Encoding keeps the JSON's quotes and brackets intact inside the query, so the whole payload
     * arrives as the single data parameter of the app's scheme URI.
     */
    private static Intent scheme(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("cscec://app?data=" + Uri.encode(data)));
    }

    @Test
    public void aSchemeIntentReachesTheProcessorOfItsType() {
        ActivityController<UriSchemeActivity> host = Robolectric.buildActivity(UriSchemeActivity.class,
                scheme("[{\"type\":\"learnScore\"}]")).setup();
        assertEquals(CStudyPointsActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.get().isFinishing());

        host = Robolectric.buildActivity(UriSchemeActivity.class,
                scheme("[{\"type\":\"mineList\",\"id\":\"myCollection\"}]")).setup();
        assertEquals(CsCollectionListActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // A bare object is accepted as well as an array. The page URL is XWZX_SHARE_URL with
        // F_GUID appended, which here gives the constant followed by N-7.
        host = Robolectric.buildActivity(UriSchemeActivity.class,
                scheme("{\"type\":\"xwzxDetail\",\"F_GUID\":\"N-7\"}")).setup();
        Intent page = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CSCECWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StudyUrlConstants.XWZX_SHARE_URL + "N-7", page.getStringExtra("urlstr"));

        // An unknown type starts no activity, yet the host still finishes.
        host = Robolectric.buildActivity(UriSchemeActivity.class, scheme("[{\"type\":\"unknown\"}]")).setup();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void settingsWinOverStoredValuesAndAnEmptyStoredValueGivesTheDefault() {
        String url = EnvironmentVariable.getProperty("BSServerUrl");
        // BSServerUrl keeps its first value after setProperty, so a key backed by a setting
        // ignores writes.
        EnvironmentVariable.setProperty("BSServerUrl", "http://elsewhere/");
        assertEquals(url, EnvironmentVariable.getProperty("BSServerUrl"));
        // a value left empty in storage (by an earlier run) counts as unset
        app().getSharedPreferences("EnvironmentVariable", 0).edit().putString("notASetting", "").commit();
        assertEquals("def", EnvironmentVariable.getProperty("notASetting", "def"));
        // A key with no setting behind it is written through to the EnvironmentVariable
        // preferences file.
        EnvironmentVariable.setProperty("notASetting", "v");
        assertEquals("v", app().getSharedPreferences("EnvironmentVariable", 0).getString("notASetting", null));
    }

    @Test
    public void silentChecksStayQuietAndTheDefaultCheckReportsAFailure() throws Exception {
        Login_withTitle screen = Robolectric.buildActivity(Login_withTitle.class).setup().get();
        CscecCheckVersionImpl registered = (CscecCheckVersionImpl) AppVersionManager.getCheckVersionImpl();
        // Clearing the flag and the toasts first means the wait below passes only once this check
        // sets isCheckVersionOK again. The null toast then shows that a silent check stays quiet.
        registered.isCheckVersionOK = false;
        ShadowToast.reset();
        AppVersionManager.with(screen).checkAppAndResVersion(AppVersionManager.CHECK_TYPE_SILENT);
        waitFor(() -> registered.isCheckVersionOK);
        assertNull(ShadowToast.getTextOfLatestToast());

        String[] failure = new String[1];
        // The login URL is pointed at a path the local server does not serve, so the manual check
        // fails. onCheckFails stores the message, the request-error toast appears, and the
        // registered checker's isChecking reads false.
        AppAuthAndUpgradeManager.setUrl(AppAuthAndUpgradeManager.getLoginUrl(), "http://127.0.0.1:18080/no/such/path");
        new DefaultCheckVersionImp().checkVersion(screen, AppVersionManager.CHECK_TYPE_MANUAL, new OnAppCheckVersionCallBack() {
            @Override
            public boolean onCustomHandler(String result) {
                return false;
            }

            @Override
            public void onCheckFails(String msg) {
                failure[0] = msg;
            }

            @Override
            public void onCheckFinish() {
            }
        });
        waitFor(() -> failure[0] != null);
        assertEquals("网络请求异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(registered.isChecking);
    }
}
