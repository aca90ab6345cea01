/*
 * Exercises the login screen and what follows it: the REST login and the LoginType 1 login,
 * refused and empty input, a captcha after repeated failures, approval of a new device, a forced
 * password change, a login through the xdsdk token, logout and login as another user, forced
 * offline, a manual version check, and a web page calling a native bridge handler. Each test opens
 * Login_withTitle with Robolectric and fills it through login. It then waits on the next started
 * activity, the latest dialog or toast, server records, or session values kept in
 * EnvironmentVariable. login, waitForStart and imMessage are public and static so HomeTest can
 * repeat the same steps.
 */
package com.jaltatec.cscec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.webkit.WebView;

import com.ef.common.component.scan.ScanHelper;
import com.ef.common.component.webview.WebViewParamBean;
import com.ef.router.RouterFactory;
import com.jaltatec.activity.CSXWebviewActivity;
import com.lb.webcore.ui.WebCoreBaseFragment;
import com.therouter.TheRouter;
import com.ef.common.start.AppAuthAndUpgradeManager;
import com.ef.common.start.AppVersionManager;
import com.ef.model.event.LogoutEvent;
import com.ef.util.LogOutUtils;
import com.jaltatec.AppTestSupport;
import com.jaltatec.activity.Login_withTitle;
import com.jaltatec.activity.QrAuthLoginActivity;
import com.jaltatec.activity.QrVerifyLoginActivity;
import com.ef.imsdklib.message.api.IMConnectManager;
import com.ef.imsdklib.message.callback.IMConnectStatusListener;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.StorageUtil;
import com.ef.common.privacy.PmPrivacyPolicyDialog;
import com.jaltatec.cscec.activity.CSChangePasswordActivity;
import com.jaltatec.cscec.activity.CscecHomeMainActivity;
import com.jaltatec.cscec.utils.CSLoginUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubs.server.ImServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Runs before each test and writes THIS_DEVICE as ANDROID_ID;
     * approveThisDeviceFromTheSignedInOne sends the same value as newDeviceId.
     */
    @org.junit.Before
    public void nameThisDevice() {
        android.provider.Settings.Secure.putString(app().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, THIS_DEVICE);
    }

    private static final String THIS_DEVICE = "device-under-test";

    /**
     * setup() runs create, start and resume, so the screen's views exist when login fills them.
     */
    private Login_withTitle openLogin() {
        return Robolectric.buildActivity(Login_withTitle.class).setup().get();
    }

    /** Types the user and password into the login screen and presses login; HomeTest logs in with it too. */
    public static void login(Login_withTitle screen, String user, String password) {
        ((EditText) screen.findViewById(com.ef.liveapp.R.id.login_usernameEdit)).setText(user);
        ((EditText) screen.findViewById(com.ef.liveapp.R.id.login_passwordEdit)).setText(password);
        // There is no wait after the click: refusals of empty fields show a toast at once, as the
        // refused-fields test relies on, while the outcome of a request has to be awaited by the
        // caller.
        screen.findViewById(com.ef.liveapp.R.id.login_loginButton).performClick();
    }

    /**
     * Returns the message of the most recent dialog only while it is showing. It returns null when
     * no dialog was shown, when the latest one was dismissed, or when it has no
     * android.R.id.message view. Callers poll it inside waitFor.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static Intent waitForStart(Activity from) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so the intent must be kept on the poll that found it
        // rather than fetched again.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void restLoginStoresTheSessionAndOpensHome() throws Exception {
        Login_withTitle screen = openLogin();
        login(screen, "zhangsan", "Zhangsan@2024");
        Intent home = waitForStart(screen);
        assertEquals(CscecHomeMainActivity.class.getName(), home.getComponent().getClassName());
        // After a successful login the screen is expected to finish, not only to start home.
        assertTrue(screen.isFinishing());
        assertEquals("zhangsan", EnvironmentVariable.getUserName());
        assertEquals("张三", EnvironmentVariable.getProperty("UserCaption"));
        assertEquals("10001", EnvironmentVariable.getProperty("chatUserId"));
        // The REST login stores one more leading entry in gnqx than the LoginType 1 login checked
        // further down.
        assertEquals("无;RWGL;AQXX;XWZX;", EnvironmentVariable.getProperty("gnqx"));
        // UserProject is stored as JSON text, so it is parsed to read F_XMBH.
        assertEquals("XM0001", new JSONObject(EnvironmentVariable.getProperty("UserProject")).getString("F_XMBH"));
        assertNotNull(EnvironmentVariable.getProperty("flowtoken"));
        // the home screen brings up the IM connection for the session's IM account
        Robolectric.buildActivity(CscecHomeMainActivity.class, home).setup();
        waitFor(JFSocketManager::isChannelActived);
    }

    /** Opens the common web page by its route and calls a native handler as its script would; returns the answer. */
    private static JSONObject callFromAPage(String handler) throws Exception {
        WebViewParamBean param = new WebViewParamBean();
        param.setUrl("http://127.0.0.1:18080/privacy/policy.html");
        // The page is reached through TheRouter by its route key rather than started directly, so
        // the test also checks that the key resolves to CSXWebviewActivity.
        TheRouter.build(RouterFactory.getRouterPath("KEY_COMMON_WEBVIEW")).withSerializable(WebViewParamBean.PARAM_DATA, param).navigation();
        // The route was followed from the application, so the started intent is read from the
        // application's shadow.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(CSXWebviewActivity.class.getName(), intent.getComponent().getClassName());
        CSXWebviewActivity page = Robolectric.buildActivity(CSXWebviewActivity.class, intent).setup().get();
        // Takes the first fragment of the page as the WebCoreBaseFragment holding its WebView.
        WebView web = ((WebCoreBaseFragment) page.getSupportFragmentManager().getFragments().get(0)).getWebView();
        // Robolectric's WebView shadow keeps objects passed to addJavascriptInterface, so the
        // bridge registered as "WebCoreBridge" can be called from Java the way the page's script
        // would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("WebCoreBridge");
        // Reflection is used because the bridge's class is not referenced here; callHandler takes
        // the handler name, its JSON parameters and a callback id.
        java.lang.reflect.Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, handler, "{}", "cb-1");
        // The handler answers asynchronously by evaluating JavaScript in the WebView, so the test
        // waits for that script.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // Keeps the text after "onWebCoreBridgeResponse(" (24 characters) and drops the last
        // character of the script. For example, a script like
        // onWebCoreBridgeResponse("cb-1","{...}") leaves "cb-1","{...}". Wrapped in brackets, this
        // parses as a JSON array whose second element is read as a string and parsed as the answer
        // object.
        String arguments = script.substring(script.lastIndexOf("onWebCoreBridgeResponse(") + 24, script.length() - 1);
        return new JSONObject(new JSONArray("[" + arguments + "]").getString(1));
    }

    @Test
    public void aLoggedInPageGetsTheUserInfoEncryptedWithTheShippedKey() throws Exception {
        // Before any login the handler answers with msg "not logged in", so the answer checked
        // after the login shows the change.
        assertEquals("not logged in", callFromAPage("getUserInfoDES").getString("msg"));
        Login_withTitle screen = openLogin();
        login(screen, "zhangsan", "Zhangsan@2024");
        assertEquals(CscecHomeMainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        JSONObject answer = callFromAPage("getUserInfoDES");
        assertEquals("0", answer.getString("code"));
        // The answer's data is Base64 of DES/ECB/PKCS5 ciphertext. It is decrypted with a key
        // built from the UTF-8 bytes of userInfoDESKey; DESKeySpec uses the first 8 bytes and
        // throws InvalidKeyException if there are fewer.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(
                EnvironmentVariable.getProperty("userInfoDESKey").getBytes(StandardCharsets.UTF_8))));
        // The decrypted plaintext is UTF-8 JSON holding the user's id and name.
        JSONObject user = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(answer.getString("data"))), StandardCharsets.UTF_8));
        assertEquals("zhangsan", user.getString("userId"));
        assertEquals("张三", user.getString("userName"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefusedOnTheScreen() throws Exception {
        Login_withTitle screen = openLogin();
        // An empty password, and then an empty user name, are each refused on the screen by a
        // toast that is present as soon as the click returns, before any request.
        login(screen, "zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(screen, "", "x");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login(screen, "zhangsan", "wrong");
        // Only the wrong password reaches the server, and its refusal text comes back in a dialog.
        waitFor(() -> "用户不存在或密码错误".equals(dialogMessage()));
        // No activity was started, so the screen stays on the login.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fourALoginTakesTheTrusfortTokenAndShowsItsErrorCode() throws Exception {
        // Turns the xdsdk login on and sets its expiry one hour (3 600 000 ms) ahead; isOpenXD is
        // asserted before the screen opens, so a failure here points at these settings and not at
        // the login.
        setting("xdsdkLogin", "1");
        setting("xdExpiredTime", String.valueOf(System.currentTimeMillis() + 3_600_000));
        assertTrue(CSLoginUtils.isOpenXD());
        Login_withTitle screen = openLogin();
        login(screen, "zhangsan", "Zhangsan@2024");
        // Only the error prefix with code -1 is matched, so any detail text that follows it does
        // not matter.
        waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("认证失败(-1)"));
    }

    @Test
    public void afterThreeWrongTriesTheCaptchaRowShowsAndTheTypedCodeIsSent() throws Exception {
        Login_withTitle screen = openLogin();
        // The captcha row is looked up once, before the failures, and that same view is polled
        // later.
        View captchaRow = screen.findViewById(com.ef.liveapp.R.id.ll_yzm);
        // Each refused login's dialog is dismissed, so dialogMessage returns null again and the
        // next round waits for a new dialog instead of seeing the old one.
        for (int i = 0; i < 3; i++) {
            login(screen, "zhangsan", "wrong");
            waitFor(() -> dialogMessage() != null);
            ShadowDialog.getLatestDialog().dismiss();
        }
        waitFor(() -> captchaRow.getVisibility() == View.VISIBLE);
        // Once the screen has asked for a captcha, the server keeps the code it issued for
        // zhangsan; reading it from the server's store gives the code the user would type.
        waitFor(() -> server.store().turingCode("zhangsan") != null);
        ((EditText) screen.findViewById(com.ef.liveapp.R.id.et_yzm)).setText(server.store().turingCode("zhangsan"));
        // login fills only the user and password fields, so the typed code stays in its field and
        // goes with this request.
        login(screen, "zhangsan", "Zhangsan@2024");
        assertEquals(CscecHomeMainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    @Test
    public void aNewDeviceWaitsForApprovalThenLogsInByItself() throws Exception {
        // Sets the auth manager's login URL to USER/v1/login on BSServerUrl and passes back its
        // current version-check URL unchanged.
        AppAuthAndUpgradeManager.setUrl(EnvironmentVariable.getProperty("BSServerUrl") + "USER/v1/login",
                AppAuthAndUpgradeManager.getCheckVersionUrl());
        Login_withTitle screen = openLogin();
        login(screen, "zhaoliu", "Zhaoliu@2024");
        ShadowActivity.IntentForResult[] verify = new ShadowActivity.IntentForResult[1];
        // For an unknown device the screen starts the verifier for a result instead of starting
        // home; it is polled the same way waitForStart polls.
        waitFor(() -> (verify[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(QrVerifyLoginActivity.REQUEST_CODE, verify[0].requestCode);
        QrVerifyLoginActivity verifier = Robolectric.buildActivity(QrVerifyLoginActivity.class, verify[0].intent).setup().get();
        // The approval is made outside the app while the verifier is open; the verifier is
        // expected to finish on its own once it sees it.
        approveThisDeviceFromTheSignedInOne();
        waitFor(verifier::isFinishing);
        Intent result = shadowOf(verifier).getResultIntent();
        assertTrue(result.getBooleanExtra("autoLogin", false));
        // Hands the verifier's result back to the login screen as its activity result; with
        // autoLogin set, the screen logs in again without new input and starts home.
        shadowOf(screen).receiveResult(verify[0].intent, Activity.RESULT_OK, result);
        assertEquals(CscecHomeMainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    /** zhaoliu's approved device (seed) approves the device the tests run on. */
    private static void approveThisDeviceFromTheSignedInOne() throws Exception {
        // Sends a GET to the authorize endpoint, naming the seed's device for zhaoliu as the
        // approving one and THIS_DEVICE as the new one, with an empty messageCode. Opening and
        // closing the stream sends the request without reading its body, and a 4xx or 5xx answer
        // makes openStream throw IOException, which fails the caller.
        new java.net.URL(EnvironmentVariable.getProperty("BSServerUrl") + "USER/v1/authorize?userId=zhaoliu"
                + "&currentDeviceId=device-zhaoliu-01&newDeviceId=" + THIS_DEVICE
                + "&deviceType=android&deviceName=x&messageCode=").openStream().close();
    }

    @Test
    public void aWeakPasswordLeadsToTheChangePasswordScreenWhichSetsANewOneByItsRule() throws Exception {
        Login_withTitle screen = openLogin();
        login(screen, "lisi", "lisi123456");
        // A weak password is answered with a dialog whose positive button leads to the password
        // change screen.
        waitFor(() -> "密码强度不足，请修改密码".equals(dialogMessage()));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the click has started the activity before its
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(CSChangePasswordActivity.class.getName(), change.getComponent().getClassName());

        CSChangePasswordActivity changer = Robolectric.buildActivity(CSChangePasswordActivity.class, change).setup().get();
        EditText old = changer.findViewById(com.ef.chat.R.id.et_oldPassword);
        EditText pwd = changer.findViewById(com.ef.chat.R.id.et_password);
        EditText again = changer.findViewById(com.ef.chat.R.id.et_passwordAgain);
        old.setText("lisi123456");
        // This new password is refused on the screen itself: the toast is already there when the
        // click returns, so no request was made.
        pwd.setText("short1!A");
        again.setText("short1!A");
        changer.findViewById(com.ef.chat.R.id.btn_submit).performClick();
        assertEquals("新密码不符合规范", ShadowToast.getTextOfLatestToast());
        // the server refuses a change whose old password isn't the user's: the screen says so and stays
        EnvironmentVariable.setPassword("notLisi123");
        old.setText("notLisi123");
        pwd.setText("Lisi@20242025");
        again.setText("Lisi@20242025");
        changer.findViewById(com.ef.chat.R.id.btn_submit).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!changer.isFinishing());
        // Restores lisi's real password before the change that should succeed.
        EnvironmentVariable.setPassword("lisi123456");
        old.setText("lisi123456");
        pwd.setText("Lisi@20242025");
        again.setText("Lisi@20242025");
        changer.findViewById(com.ef.chat.R.id.btn_submit).performClick();
        waitFor(changer::isFinishing);
        // A successful change replaces the stored password and sends the user back to the login
        // screen, started from the application.
        assertEquals("Lisi@20242025", EnvironmentVariable.getPassword());
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(Login_withTitle.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void scanningANewDeviceCodeApprovesItOnTheServer() throws Exception {
        // The current user is zhaoliu, the same user the scanned code names.
        EnvironmentVariable.setUserName("zhaoliu");
        Login_withTitle host = openLogin();
        // The QR payload is JSON of type newDeviceLogin that names the user and the device to
        // approve.
        String code = new JSONObject().put("type", "newDeviceLogin").put("userId", "zhaoliu")
                .put("deviceName", "Pixel").put("deviceNo", "android").put("deviceId", "device-new").toString();
        // Handling the scan result starts QrAuthLoginActivity from the host screen.
        ScanHelper.getInstance().handleScanResult(host, code);
        Intent auth = shadowOf(host).getNextStartedActivity();
        assertEquals(QrAuthLoginActivity.class.getName(), auth.getComponent().getClassName());
        // this device must itself be approved to approve another
        approveThisDeviceFromTheSignedInOne();
        QrAuthLoginActivity approver = Robolectric.buildActivity(QrAuthLoginActivity.class, auth).setup().get();
        // Accepting opens a confirmation dialog, whose confirm button is found by its text through
        // clickText.
        approver.findViewById(com.pm.app.R.id.btn_accept).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The approval is checked in the server's store for zhaoliu and device-new.
        waitFor(() -> server.store().isApproved("zhaoliu", "device-new"));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text exactly,
     * and clicks it. It returns performClick's result, so a match with no click listener gives
     * false and the search goes on through the remaining views.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A text message frame for the IM server to relay (toUserType 0 a user, 1 a group); HomeTest sends them too. */
    public static JSONObject imMessage(String msgId, int to, int toUserType) throws Exception {
        // messageChildType 0 with a body that is the Base64 of a short UTF-8 text.
        return new JSONObject().put("msgID", msgId).put("toUserId", to).put("toUserType", toUserType)
                .put("messageChildType", 0).put("body", Base64.getEncoder().encodeToString("你好".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void afterALogoutALoginAsAnotherUserConnectsTheIMAsThatUser() throws Exception {
        Login_withTitle screen = openLogin();
        login(screen, "zhangsan", "Zhangsan@2024");
        Robolectric.buildActivity(CscecHomeMainActivity.class, waitForStart(screen)).setup();
        // The first user's IM connection is active before the listener is added.
        waitFor(JFSocketManager::isChannelActived);
        // A CopyOnWriteArrayList lets the listener add from whichever thread reports the
        // connection while the test thread reads the list.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        // The listener is added after the first connection, so it records only connections made
        // after the second login.
        IMConnectManager.getInstance().addIMConnStatusListener(new IMConnectStatusListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
                statuses.add(STATUS_CONNECT_SUCCESS);
            }

            @Override
            public void onConnectFailed() {
            }
        });

        // Forcing the user offline ends the session and starts the login screen from the
        // application; that intent opens the next login screen.
        LogOutUtils.getInstance().getLogOutManager().notifyOffline(new LogoutEvent(LogoutEvent.TYPE_DEFAULT));
        screen = Robolectric.buildActivity(Login_withTitle.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        login(screen, "zhaoliu", "Zhaoliu@2024");
        Robolectric.buildActivity(CscecHomeMainActivity.class, waitForStart(screen)).setup();
        waitFor(JFSocketManager::isChannelActived);
        // Both frames come from 10002: one to zhangsan's IM id 10001 and one to 10004. Only the
        // second should be stored now that zhaoliu is logged in.
        ImServer.accept(10002, imMessage("to-zhangsan", 10001, 0));
        ImServer.accept(10002, imMessage("to-zhaoliu", 10004, 0));
        // Waiting for the second message before checking the first gives the first one time to be
        // stored, had it been delivered.
        waitFor(() -> JFMessageManager.dbManager.queryForID("to-zhaoliu") != null);
        assertNull("the previous user's messages no longer reach this device", JFMessageManager.dbManager.queryForID("to-zhangsan"));
        // Exactly one success is expected: the new user's connection, heard by a listener added
        // during the first user's session.
        assertEquals("a status listener hears the new user's connection", List.of(IMConnectStatusListener.STATUS_CONNECT_SUCCESS), statuses);
    }

    @Test
    public void theOldEaiLoginStoresPermissionsAndOpensHome() throws Exception {
        // LoginType "1" selects the other login path.
        setting("LoginType", "1");
        // the previous user's files go when another user logs in
        StorageUtil stored = new StorageUtil(app(), "storage");
        // Records lisi as the previous user and creates lisi.dat in the files directory;
        // createNewFile returning true shows the file did not exist before.
        stored.putString("userName", "lisi");
        stored.commit();
        java.io.File previous = new java.io.File(app().getFilesDir(), "lisi.dat");
        assertTrue(previous.createNewFile());
        Login_withTitle screen = openLogin();
        login(screen, "zhangsan", "Zhangsan@2024");
        assertEquals(CscecHomeMainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        // Unlike the REST login, gnqx has no extra leading entry here.
        assertEquals("RWGL;AQXX;XWZX;", EnvironmentVariable.getProperty("gnqx"));
        assertEquals("10001", EnvironmentVariable.getProperty("chatUserId"));
        // Logging in as zhangsan after lisi deleted lisi's file.
        assertTrue(!previous.exists());
    }

    @Test
    public void theOldEaiLoginWithTheServerDownSaysSoOnce() throws Exception {
        setting("LoginType", "1");
        // Binds port 0 only to learn a free port number and closes the socket when the try block
        // ends, so nothing listens on the configured port and the connection fails.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            setting("DefaultServerPort", String.valueOf(closed.getLocalPort()));
        }
        Login_withTitle screen = openLogin();
        login(screen, "zhangsan", "Zhangsan@2024");
        waitFor(() -> "网络异常，请重试".equals(dialogMessage()));
        // Advances the main looper by a second so that a second dialog for the same failure would
        // have had time to show.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Counts every dialog shown during the test that carries this message; exactly one must
        // exist.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> {
            TextView message = d.findViewById(android.R.id.message);
            return message != null && "网络异常，请重试".contentEquals(message.getText());
        }).count());
    }

    @Test
    public void forcedOfflineClearsTheSessionAndTheLoginScreenSaysSo() throws Exception {
        // Puts a session in place by hand: a successful LoginInfo and a user name.
        EnvironmentVariable.setProperty("LoginInfo", "{\"result\":\"success\"}");
        EnvironmentVariable.setUserName("zhangsan");
        LogOutUtils.getInstance().getLogOutManager().notifyOffline(new LogoutEvent(LogoutEvent.TYPE_DEFAULT));
        // LoginInfo is already cleared when notifyOffline returns.
        assertNull(EnvironmentVariable.getProperty("LoginInfo"));
        Intent back = shadowOf(app()).getNextStartedActivity();
        // The login screen is started with logOut set to true.
        assertTrue(back.getBooleanExtra("logOut", false));
        // a user forced offline had agreed to the privacy policy
        StorageUtil agreed = new StorageUtil(app(), "PrivacyPolicy");
        // The agreed privacy policy version is stored before the login screen is built from the
        // logout intent.
        agreed.putString(PmPrivacyPolicyDialog.PRIVACY_POLICY_VERSION, "1");
        agreed.commit();
        Robolectric.buildActivity(Login_withTitle.class, back).setup();
        // The notice is read right after setup, without waiting.
        assertEquals("您的账号被强制下线", dialogMessage());
    }

    @Test
    public void aManualVersionCheckSaysNewestWhenTheServerHasNoHigherVersion() throws Exception {
        Login_withTitle screen = openLogin();
        // A manual check reports its outcome in a toast, which is awaited because the check is
        // asynchronous.
        AppVersionManager.with(screen).checkAppAndResVersion(AppVersionManager.CHECK_TYPE_MANUAL);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
