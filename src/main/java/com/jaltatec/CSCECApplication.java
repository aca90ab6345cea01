/*
 * Configures the Android application once at process start by chaining a fixed sequence of setup
 * steps from onCreate. Most steps read keys from EnvironmentVariable and register app-specific
 * handlers into shared singletons: URI schemes, scan handlers, routes, JavaScript bridge handlers,
 * HTTP interceptors and SDK clients. The shared OkHttpClientManager instance gets its timeouts,
 * DNS and interceptors here, and that same client is then handed to Glide for image loading. The
 * order of calls in onCreate matters, because later steps use the client and settings that earlier
 * ones prepared.
 */
package com.jaltatec;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ef.base.BaseApp;
import com.ef.common.FilterLoggingInterceptor;
import com.ef.common.OkHttpClientManager;
import com.ef.common.component.scan.ScanHelper;
import com.ef.common.component.webview.WebViewParamBean;
import com.ef.common.http.im.ImHelper;
import com.ef.common.start.AppAuthAndUpgradeManager;
import com.ef.common.start.AppVersionManager;
import com.ef.frame.utils.UriSchemeFactory;
import com.ef.interfaces.ImConversationSchemeProcessor;
import com.ef.router.RouterFactory;
import com.ef.util.AppCacheDirManager;
import com.ef.util.LogOutUtils;
import com.ef.view.EmptyImageView;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.bridgehandler.CSOCRRecognizeCardHandler;
import com.jaltatec.cscec.bridgehandler.CSScanCodePreHandler;
import com.jaltatec.cscec.bridgehandler.CSVoiceRecognitioneHandler;
import com.jaltatec.cscec.impl.CscecCheckVersionImpl;
import com.jaltatec.cscec.impl.CscecLogoutManager;
import com.jaltatec.cscec.schemes.CourseDetailsScheme;
import com.jaltatec.cscec.schemes.LearnToSafeScheme;
import com.jaltatec.cscec.schemes.PPTDetailScheme;
import com.jaltatec.cscec.schemes.SafetyFgbzDetailsScheme;
import com.jaltatec.cscec.schemes.TaskDetailScheme;
import com.jaltatec.cscec.schemes.TaskOpenAppScheme;
import com.jaltatec.cscec.schemes.XwzxDetailsScheme;
import com.jaltatec.cscec.utils.CSCECHandleQRUtils;
import com.jaltatec.cscec.view.CscecWebLoadingView;
import com.jaltatec.util.CscecAddHeaderInterceptor;
import com.jaltatec.util.CscecTimeoutInterceptor;
import com.iflytek.cloud.SpeechUtility;
import com.intsig.sdk.vpumorecardpicprekv.utils.ICCardUtil;
import com.lb.webcore.AgentWebConfig;
import com.lb.webcore.handler.VoiceRecognitionHandler;
import com.lb.webcore.jsbridge.core.Bridge;
import com.lb.webcore.window.WebWindowManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.landalin.cscecstudy.bridgehandler.CSGetUserInfoHandler;
import com.landalin.cscecstudy.constants.StudyUrlConstants;
import com.landalin.cscecstudy.http.CStudyInterceptor;
import com.landalin.cscecstudy.http.PreferenceIpv4Dns;
import com.landalin.invoiceocrlib.utils.RegistWechatInfo;
import com.landalin.invoiceocrlib.utils.ThreadPoolUtil;
import com.pf.devops.bugreport.BugReport;
import com.pf.devops.common.OSPMobileSdk;
import com.pf.devops.nettrace.DevopsNetEventListener;
import com.pf.devops.nettrace.NetTrace;
import com.pf.utilcode.util.AppUtils;
import com.pf.utilcode.util.PathUtils;
import com.trusfort.security.sdk.TrusfortSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.InputStream;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class CSCECApplication extends BaseApp {

    @Override
    protected void attachBaseContext(Context context) {
        // MultiDex.install runs after super.attachBaseContext so secondary dex files are loaded
        // before onCreate touches classes that may live outside the main dex.
        super.attachBaseContext(context);
        MultiDex.install(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initHttpdns is called first so that timeouts and DNS are set before any other step calls
        // OkHttpClientManager.getInstance().
        initHttpdns();
        initUShare();
        registerUrlScheme();
        registerRouter();
        // The speech SDK takes its app id as a parameter string, so the resource value is prefixed
        // to give "appid=<resource value>".
        SpeechUtility.createUtility(this, "appid=" + getString(com.ef.chat.R.string.ifly_app_id));
        registerWechat();
        registerJsHandler();
        initRetrofitUrl();
        // Interceptors are added after initRetrofitUrl and before initOther, which passes the
        // shared client to Glide.
        setOkHttpInterceptor();
        initOther();
        init4AIDaaS();
        // initOSPMobileSDK reads pushToken, chat user id and user name at start-up, so values that
        // change after login are not picked up here.
        initOSPMobileSDK();
        LogOutUtils.getInstance().setLogOutManager(new CscecLogoutManager());
        initFileDownloader();
        initOCR();
    }

    private void init4AIDaaS(){
        // Both the app id and the service URL fall back to an empty string when the keys are
        // absent, so TrusfortSDK.init is always called.
        String appId=EnvironmentVariable.getProperty("xdsdkAppID", "");
        TrusfortSDK.init(this,EnvironmentVariable.getProperty("xdsdkURL", ""), appId);
    }
    @Override
    public void loadSettingProperties() {
        // customResUrl is set before super.loadSettingProperties(), so the base class runs its
        // loading with this key already blanked.
        EnvironmentVariable.setProperty("customResUrl", "");
        super.loadSettingProperties();
    }

    /**
     * 初始化其他配置
     */
    private void initOther() {
        // The first two arguments use the same no-data icon and the third uses the network-error
        // icon.
        EmptyImageView.setImageResId(com.ef.liveapp.R.drawable.cs_icon_no_moredata,com.ef.liveapp.R.drawable.cs_icon_no_moredata,
                com.ef.liveapp.R.drawable.cs_icon_net_error);
        // Video cache files go under the external cache path if available, for example
        // "<cache>/video-cache", registered as "cscecVideo" in the "groupOther" group.
        AppCacheDirManager.getInstance().registerCacheDir("groupOther", "cscecVideo",
                PathUtils.getCachePathExternalFirst() + File.separator + "video-cache");
        AppVersionManager.setCheckVersionImpl(new CscecCheckVersionImpl());
        String url = EnvironmentVariable.getProperty("BSServerUrl");
        // The login path depends on checkLoginDevice: "1" yields BSServerUrl + "USER/v1/login",
        // and any other value, including the empty default, yields BSServerUrl + "user/login"; the
        // upgrade URL is always BSServerUrl + "user/appUpgrade".
        AppAuthAndUpgradeManager.setUrl(
                "1".equals(EnvironmentVariable.getProperty("checkLoginDevice", ""))
                        ? url + "USER/v1/login" : url + "user/login",
                EnvironmentVariable.getProperty("BSServerUrl", "") + "user/appUpgrade");
        // Glide is given the OkHttp client from OkHttpClientManager, so image requests go through
        // the same client that the earlier steps set up.
        Glide.get(getApplicationContext())
                .getRegistry()
                .append(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(OkHttpClientManager.getInstance().getOkHttpClient()));
        // AgentWeb debug mode is switched on only in debug builds.
        if (AppUtils.isAppDebug()) {
            AgentWebConfig.debug();
        }
    }

    /**
     *  初始化网络请求地址配置
     */
    private void initRetrofitUrl() {
        // StudyUrlConstants.BASE_URL_OSP is passed as the base URL when RetrofitUrlManager starts
        // its advanced mode.
        RetrofitUrlManager.getInstance().startAdvancedModel(StudyUrlConstants.BASE_URL_OSP);
    }

    /**
     * 注册微信
     */
    private void registerWechat() {
        RegistWechatInfo invoiceAuth = new RegistWechatInfo();
        // The WeChat app id comes from the WX_APPID property, which initUShare also uses for
        // sharing.
        invoiceAuth.getApi(this, EnvironmentVariable.getProperty("WX_APPID"));
    }

    /**
     * 设置okhttp拦截器
     */
    private void setOkHttpInterceptor() {
        OkHttpClientManager.getInstance()
                .addInterceptor(new CStudyInterceptor());
        OkHttpClientManager.getInstance()
                .addInterceptor(new CscecTimeoutInterceptor());
        OkHttpClientManager.getInstance()
                .addInterceptor(new CscecAddHeaderInterceptor());
    }

    /**
     * 注册scheme
     */
    private void registerUrlScheme() {
        //路由下type的key值
        UriSchemeFactory.getInstance().setSchemeTypeKey("type");
        // Several type values share one scheme class, for example taskDetail, tasklist and
        // taskDetails all map to TaskDetailScheme, each registration with its own instance.
        UriSchemeFactory.getInstance().registerScheme("taskDetail", new TaskDetailScheme());
        UriSchemeFactory.getInstance().registerScheme("tasklist", new TaskDetailScheme());
        UriSchemeFactory.getInstance().registerScheme("taskDetails", new TaskDetailScheme());
        UriSchemeFactory.getInstance().registerScheme("openApp", new TaskOpenAppScheme());
        UriSchemeFactory.getInstance().registerScheme("xwzxDetail", new XwzxDetailsScheme());
        UriSchemeFactory.getInstance().registerScheme("safetyFgbzDetail", new SafetyFgbzDetailsScheme());
        UriSchemeFactory.getInstance().registerScheme("courseDetail", new CourseDetailsScheme());
        UriSchemeFactory.getInstance().registerScheme("PPTDetail", new PPTDetailScheme());
        UriSchemeFactory.getInstance().registerScheme("learnToSafeMain", new LearnToSafeScheme());
        UriSchemeFactory.getInstance().registerScheme("learnScore", new LearnToSafeScheme());
        UriSchemeFactory.getInstance().registerScheme("mineList", new LearnToSafeScheme());
        UriSchemeFactory.getInstance().registerScheme("conversation", new ImConversationSchemeProcessor());

        // Three scan keys share the CSCECHandleQRUtils handler class, and one pre-handler is
        // registered alongside them.
        ScanHelper.getInstance().registerScanHandler("qrlogin", new CSCECHandleQRUtils());
        ScanHelper.getInstance().registerScanHandler("cnpcBill", new CSCECHandleQRUtils());
        ScanHelper.getInstance().registerScanHandler("newDeviceLogin", new CSCECHandleQRUtils());
        ScanHelper.getInstance().registerScanPreHandler(new CSScanCodePreHandler());
    }

    private void registerRouter() {
        // Each key is mapped to a fixed route path.
        RouterFactory.registerRouter("KEY_CHANGE_PWD","/app/cscecChangePassword");
        RouterFactory.registerRouter("KEY_APP_HOME","/app/tabHome");
        RouterFactory.registerRouter("KEY_COMMON_WEBVIEW","/app/commonWebview");
    }


    /**
     * 注册jsHandler
     */
    private void registerJsHandler() {
        // 语音识别
        VoiceRecognitionHandler.getInstance()
                .addChainBridgeHandler(new CSVoiceRecognitioneHandler());
        //注册网页loading
        WebViewParamBean.SHOW_WEB_LOADING = true;
        // SHOW_WEB_LOADING is set first, then the web window config is built with the custom
        // loading view.
        WebWindowManager.withConfig()
                .setWebLoadingView(new CscecWebLoadingView())
                .build();
        // Pages can call the bridge name "getUserInfoDES", which is served by
        // CSGetUserInfoHandler.
        Bridge.INSTANCE.registerHandler("getUserInfoDES", new CSGetUserInfoHandler());
    }

    /**
     * 初始化友盟分享
     */
    private void initUShare() {
        //微信分享配置
        PlatformConfig.setWeixin(EnvironmentVariable.getProperty("WX_APPID"),
                EnvironmentVariable.getProperty("WX_APP_SECRET"));
        // The file provider authority is the package name plus ".pf.utilcode.provider", for
        // example "a.b" becomes "a.b.pf.utilcode.provider"; the QQ provider uses the same
        // authority.
        PlatformConfig.setWXFileProvider(AppUtils.getAppPackageName() + ".pf.utilcode" +
                ".provider");
        //QQ分享配置
        PlatformConfig.setQQZone(EnvironmentVariable.getProperty("QQ_APP_ID"),
                EnvironmentVariable.getProperty("QQ_APP_KEY"));
        PlatformConfig.setQQFileProvider(AppUtils.getAppPackageName() + ".pf.utilcode" +
                ".provider");

        // Umeng logging is turned off before UMConfigure.init, which is called with an empty third
        // argument.
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }


    /**
     * HttpDNS 同时默认了网络超时
     */
    private void initHttpdns() {
        // Connection, read and write timeouts are set to 20, 30 and 30 seconds before the client
        // instance is first requested.
        OkHttpClientManager.setTimeOutSecond(20, 30, 30);
        OkHttpClientManager.getInstance().setHttpDNS(new PreferenceIpv4Dns());
        // Requests to the two resources endpoints are kept out of the request log by
        // FilterLoggingInterceptor.
        FilterLoggingInterceptor.addNoLogUrl("https://app-prod.example/BSServer/resources");
        FilterLoggingInterceptor.addNoLogUrl("https://app-uat.example/BSServer/resources");
    }

    //初始化OSP
    private void initOSPMobileSDK(){
        // SDK debug output follows the build type, with a fixed log level of 4.
        OSPMobileSdk.setDebug(AppUtils.isAppDebug());
        OSPMobileSdk.setLogLevel(4);
        OSPMobileSdk.INSTANCE.preInitWithMetaData(this);
        BugReport.INSTANCE.init();
        OSPMobileSdk.withPushToken(EnvironmentVariable.getProperty("pushToken",""));
        OSPMobileSdk.withIMUserId(EnvironmentVariable.getChatUserId(""));
        // A null user name is replaced by an empty string before it is passed to the SDK.
        OSPMobileSdk.withUserId(EnvironmentVariable.getUserName()!=null?EnvironmentVariable.getUserName():"");
        NetTrace.INSTANCE.init(true);
        // Network events of the shared OkHttp client are reported through the devops listener
        // factory, set after NetTrace is initialised.
        OkHttpClientManager.getInstance().setEventListenerFactory(DevopsNetEventListener.FACTORY);
        ImHelper.initIMSDK();
    }

    /**
     * 初始化文件下载
     */
    private void initFileDownloader() {
        // 只需要调用一次即可（通常在Application中），另外：本行必须放在FileDownloader所有调用之前
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000)))
                .commit();
    }

    private void initOCR(){
        String initOCR=EnvironmentVariable.getProperty("initOCR","");
        // OCR is set up only when initOCR is exactly "1"; the empty default leaves it off.
        if("1".equals(initOCR)){
            // The recognizer is initialised on a pool thread so onCreate does not wait for it,
            // while the bridge handler below is registered at once without waiting for that work
            // to finish.
            ThreadPoolUtil.execute(() -> ICCardUtil.initICCardRecognizer(getApplicationContext(),
                    EnvironmentVariable.getProperty("ocrKey","")));
            Bridge.INSTANCE.registerHandler("ocrRecognizeCard", new CSOCRRecognizeCardHandler());
        }
    }
}
