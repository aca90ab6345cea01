/*
 * Drives the privacy-policy dialog that the login screen shows on start. Robolectric builds the
 * screen, the main looper is flushed, and the dialog fragment is read back under the
 * policy-version tag. One test clicks a link span to reach the web page it starts, then agrees,
 * and checks that the dialog stays away until the stored policy-version setting changes. The other
 * walks the disagree path through its confirm step until the screen finishes. Each check opens a
 * fresh screen, so what carries over between screens is only what agreeing or disagreeing stored.
 */
package com.ef.common.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ef.common.component.webview.WebViewParamBean;
import com.ef.mobilecomps.R;
import com.jaltatec.AppTestSupport;
import com.jaltatec.activity.CSXWebviewActivity;
import com.jaltatec.activity.Login_withTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PmPrivacyPolicyDialogTest extends AppTestSupport {

    /** The privacy dialog over a newly opened first screen, or null when it isn't asked. */
    private static Dialog openFirstScreensPrivacyDialog() {
        return privacyDialog(Robolectric.buildActivity(Login_withTitle.class).setup().get());
    }

    /**
     * Idling the main looper first lets work posted during setup run before the lookup. A missing
     * fragment yields null, which lets callers assert that the dialog was not asked.
     */
    private static Dialog privacyDialog(Login_withTitle screen) {
        shadowOf(Looper.getMainLooper()).idle();
        PmPrivacyPolicyDialog fragment = (PmPrivacyPolicyDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(PmPrivacyPolicyDialog.PRIVACY_POLICY_VERSION);
        return fragment == null ? null : fragment.getDialog();
    }

    /**
     * Reads a view's text as a plain string. The cast throws if the id is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aLinkOpensTheCommonWebPageAndAgreeingIsAskedOncePerPolicyVersion() {
        Dialog dialog = openFirstScreensPrivacyDialog();
        assertTrue(dialog.isShowing());
        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        assertTrue(content.toString().startsWith("欢迎使用中建移动办公！"));
        // The content must hold exactly two clickable spans. The first is clicked with the content
        // view, and it must start the web activity with a serialized param bean that holds the
        // local agreement page and asks for a title bar.
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(dialog.findViewById(R.id.tv_content));
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(CSXWebviewActivity.class.getName(), page.getComponent().getClassName());
        WebViewParamBean param = (WebViewParamBean) page.getSerializableExtra(WebViewParamBean.PARAM_DATA);
        assertEquals("http://127.0.0.1:18080/privacy/agreement.html", param.getUrl());
        assertTrue(param.isShowTitleBar());

        // Accepting and idling hides the dialog, after which a new screen finds no dialog. Raising
        // the stored version to "2" brings the dialog back, so agreement is tied to that stored
        // value.
        dialog.findViewById(R.id.tv_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(openFirstScreensPrivacyDialog());
        setting(PmPrivacyPolicyDialog.PRIVACY_POLICY_VERSION, "2");
        assertTrue(openFirstScreensPrivacyDialog().isShowing());
    }

    @Test
    public void disagreeingAsksToConfirmAndDisagreeingAgainFinishesTheScreen() {
        // The screen is kept so its finishing state can be checked. The confirm text replaces the
        // content inside the same dialog rather than opening a new one.
        Login_withTitle screen = Robolectric.buildActivity(Login_withTitle.class).setup().get();
        Dialog dialog = privacyDialog(screen);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("若您不同意用户协议和隐私政策，很遗憾我们将无法为您提供中建移动办公的服务。", text(dialog, R.id.tv_content));
        // "view the policy" goes back to it
        dialog.findViewById(R.id.tv_accept).performClick();
        assertEquals("不同意", text(dialog, R.id.tv_cancel));
        assertFalse(screen.isFinishing());

        // Disagreeing a second time from the policy view first changes the cancel label to its
        // exit wording. Only the click after that finishes the screen.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("不同意并退出", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
        // nothing was agreed to: the next start asks again
        assertTrue(openFirstScreensPrivacyDialog().isShowing());
    }
}
