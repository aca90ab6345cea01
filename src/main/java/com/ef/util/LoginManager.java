/*
 * Runs a login against the EAI server, waits for the APK version check, then applies IM
 * credentials and permission codes and opens the home screen. loginBegin writes the server
 * settings to the EAI class fields and to "storage", then starts LoginUtil; its callbacks show the
 * loading dialog, report errors, or keep the response in loginRO and pass msgHandler to
 * APKUpdateManager. When msgHandler receives what 1 or MSG_CHECK_FINISH, CheckIM reads the IM
 * user, sets the permission properties and posts to mHandler, which fills EnvironmentVariable and
 * calls startMainActivity. The fields hold state between these steps, so loginBegin must run first
 * and mContext must be an Activity.
 */
package com.ef.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.core.xml.StubObject;
import com.ef.common.login.APKUpdateControl;
import com.ef.common.start.APKUpdateManager;
import com.ef.frame.utils.Constants;
import com.ef.interfaces.LoginUtilInterface;
import com.ef.thirdpartycomps.R;
import com.ef.utils.FilesOperationDataUtil;
import com.ef.utils.ResStringUtil;
import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.eai.EAI;
import com.jaltatec.eai.data.JResponseObject;
import com.jaltatec.util.StorageUtil;
import com.jaltatec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * @Description: 废弃
 * @Package: com.ef.util.LoginManager
 */

@Deprecated
public class LoginManager {



    /**
     * IM credentials taken by isIMUser from the first extrawx row; mHandler and startMainActivity
     * copy them into EnvironmentVariable.
     */
    private String chatPassword;
   private String chatUserID;
   /**
    * Login credentials from loginBegin, later saved by saveUserInfo and set in
    * AndroidEnvironmentVariable.
    */
   private String passWord;
   private String userName;
   private Context mContext;
    Map<?, ?> responseMap;
    /**
     * Response map of the "pingtai" sub-response; CheckIM passes it to checkGNQXBYOSP when GNQXSET
     * is "0".
     */
    private Map<?, ?> pingtaiResponseMap;
    /**
     * Created in loginBegin, so saveUserInfo throws NullPointerException if loginBegin has not
     * run.
     */
    StorageUtil storageUtil;
    private JResponseObject pingtaiRO;
    /**
     * Full login response, kept so MsgHandler can run CheckIM once the update check signals.
     */
    JResponseObject loginRO;
    private APKUpdateManager apkUpdateManager=new APKUpdateManager();
    /**
     * When false, CheckIM returns at once, so no IM setup runs and this class does not open the
     * home screen.
     */
    private boolean isLoginUsed;
    //主要用于放置异步返回参数
    private MsgHandler msgHandler=new MsgHandler();

    /**
     * isLoginUsed decides whether a finished update check goes on to the IM and home-screen steps.
     */
    public LoginManager(boolean isLoginUsed){
        this.isLoginUsed=isLoginUsed;
    }
    /*
     * 登陆开始
     * 一，参数初始化，服务地址设置，设置SharedPreferences文件设置
     * 二，开启登陆服务
     * 三，处理登陆成功后的回调
     */
    public void loginBegin(final Context context, String userName, String passWord, final boolean isCheckUpdate) {


        // mContext must be an Activity, because showDialog and startMainActivity cast it.
        this.mContext = context;
        this.userName = userName;
        this.passWord = passWord;

        storageUtil = new StorageUtil(context, "storage");
        // These are EAI class fields, so the server they name is used by every later EAI request
        // in the process, not only this login.
        EAI.Protocol = EnvironmentVariable.getProperty("DefaultServerHttpType");
        EAI.Server = EnvironmentVariable.getProperty("DefaultServerAddress");
        EAI.Port = EnvironmentVariable.getProperty("DefaultServerPort");
        EAI.Path = EnvironmentVariable.getProperty("DefaultServerPath");
        EAI.Service = Constants.EAI_SERVICE;

        // 记住登录的地址
        storageUtil.putString("address",
                EnvironmentVariable.getProperty("DefaultServerAddress"));
        storageUtil.putString("port",
                EnvironmentVariable.getProperty("DefaultServerPort"));
        storageUtil.putString("path",
                EnvironmentVariable.getProperty("DefaultServerPath"));
        // APPID
        storageUtil.putString("APPID",
                EnvironmentVariable.getProperty("APPID"));
        // 数据库编号
        storageUtil.putString("sign",
                EnvironmentVariable.getProperty("DBNO"));
        // The service name is fixed here instead of being read from EnvironmentVariable.
        storageUtil.putString("service", "ZYYT_DB01");
        storageUtil.commit();
        // LoginUtil runs the request on an AsyncTask, so each callback below runs on the main
        // thread.
        LoginUtil loginUtil = new LoginUtil();
        loginUtil.start(userName,passWord,new LoginUtilInterface(){

            @Override
            public void startProgress() {
                // The loading text shows "checking" in update-check mode and "logging in"
                // otherwise.
                if (isCheckUpdate)
                    LoadingDataUtilBlack.show(mContext, ResStringUtil.getString(R.string.common_text_checking));
                else
                    LoadingDataUtilBlack.show(mContext, ResStringUtil.getString(R.string.common_text_islogining));
            }

            @Override

            public void loginSuccess(JResponseObject responseObject) {
                // The credentials are stored before the response is checked, so they are set even
                // when the branches below report failure.
                EnvironmentVariable.setUserName(userName);
                EnvironmentVariable.setPassword(passWord);
                Map<?, ?> responseMap=responseObject.getResponseMap();
                // A null map is reported as a version-check failure in update-check mode (toast
                // only) and as a login failure otherwise (dialog).
                if(responseMap==null){
                    LoadingDataUtilBlack.dismiss();
                    if (isCheckUpdate) {
                        ToastUtil.showToast(mContext,
                                ResStringUtil.getString(R.string.common_text_chcek_version_fail));
                    } else {
                        showDialog(ResStringUtil.getString(R.string.common_text_login_fail_please_wait));
                    }
                } else {
                    pingtaiRO = (JResponseObject) responseMap.get("pingtai");
                    if (pingtaiRO != null) {
                        pingtaiResponseMap = pingtaiRO.getResponseMap();
                        // loginRO must be set before checkAPKVersion, because msgHandler can call
                        // CheckIM(loginRO) as a result of that call.
                        LoginManager.this. loginRO = responseObject;
                        // The loading dialog stays open on this path; startMainActivity or a
                        // failure dialog in isIMUser closes it.
                        boolean isNewestVersion = apkUpdateManager.checkAPKVersion(
                                context, responseObject, msgHandler);
                        if (isCheckUpdate && !isNewestVersion) {
                            ToastUtil.showToast(context,
                                    R.string.common_text_app_is_newest);
                        }
                    }else {
                        LoadingDataUtilBlack.dismiss();
                        if (isCheckUpdate) {
                            ToastUtil.showToast(mContext,
                                    ResStringUtil.getString(R.string.common_text_chcek_version_fail));
                        } else {
                            showDialog(ResStringUtil.getString(R.string.common_text_login_fail_please_wait));
                        }
                    }

                }
            }

            @Override
            public void loginFailed(String msg) {
                // Joining to an empty string turns a null message into the text "null" instead of
                // throwing.
                showDialog("" + msg);
                LoadingDataUtilBlack.dismiss();
            }

            @Override
            public void exception(String msg) {
                // Adds a retry hint to the error text from LoginUtil.
                showDialog(msg+ResStringUtil.getString(com.ef.mobilecomps.R.string.login_manager_retry));
                LoadingDataUtilBlack.dismiss();
            }
        });

    }

    /**
     * 判断系统权限
     * @param responseObject
     */
    private void CheckIM(JResponseObject responseObject) {
        //判断即时通信是否可用
        if(!isLoginUsed){
            return;
        }
        boolean isIMUser = isIMUser(responseObject);
        if(!isIMUser)return;

        //检查权限
        String qxSet = EnvironmentVariable.getProperty("GNQXSET");
        // With GNQXSET equal to "0", permission codes come from the platform SecurityContext; with
        // any other value or none, they come from the GNQX dataset inside extrawx.
        if (qxSet != null && qxSet.equals("0")) {
            checkGNQXBYOSP(pingtaiResponseMap);
        } else {
            checkGNQX(responseObject);
        }
        checkChatPermission(responseObject);
        // mHandler ignores msg.what, so this message only queues the home-screen step on
        // mHandler's looper after the properties above are set.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 登录即时通讯用户名
     * @param responseObject
     */
    private boolean isIMUser(JResponseObject responseObject) {
        Map<?, ?> responseMap = responseObject.getResponseMap();
        // A missing extrawx dataset means no IM account; the user sees a dialog and CheckIM stops.
        EFDataSet IMdsf = (EFDataSet) responseMap.get("extrawx");
        if (IMdsf == null) {
            LoadingDataUtilBlack.dismiss();
            showDialog(ResStringUtil.getString(com.ef.mobilecomps.R.string.login_user_not_exist));
            return false;
        } else {
            // Only the first row is read, even if the dataset holds more.
            EFRowSet erowset = (EFRowSet) IMdsf.getRowSetArray().get(0);
            chatUserID = erowset.getString("F_IM_USERID", "");
            chatPassword = erowset.getString("F_IM_PASSWORD", "");
            String group_id=erowset.getString("group_id", "");
            // The group id is stored under the IM id plus "workgroup", e.g. IM id "u1" gives key
            // "u1workgroup".
            EnvironmentVariable.setProperty(chatUserID+"workgroup",group_id);
            // An empty IM user id counts as a failed login, even though the dataset exists.
            if (chatUserID == null || chatUserID.equals("")) {
                LoadingDataUtilBlack.dismiss();
                showDialog(ResStringUtil.getString(com.ef.mobilecomps.R.string.login_manager_user_not_exist));
                return false;
            } else {
                //保存用户信息
                boolean save = "true".equals(EnvironmentVariable.getProperty("Save"));
                if (save) {
                    saveUserInfo(erowset);
                }
                return true ;
            }
        }
    }

    /**
     * 保存用户信息
     * @param erowset
     */
    private void saveUserInfo( EFRowSet erowset) {
        String savedUserName = storageUtil.getString("userName");
        // Local file data is cleared when a different user was saved before; on a first login the
        // saved name is empty and nothing is cleared.
        if (!savedUserName.equals("") && !userName.equals(savedUserName)) {
            FilesOperationDataUtil.clearFileData(mContext);
        }
        storageUtil.putString("userName", userName);
        storageUtil.putString("passWord", passWord);
        if (erowset != null) {
            String loginUserID = erowset.getString("F_ZGBH", "");
            String loginUserName = erowset.getString("F_NAME", "");
            storageUtil.putString("loginUserID", loginUserID);
            storageUtil.putString("loginUserName", loginUserName);
            // 记住用户信息
            AndroidEnvironmentVariable.setEmail(erowset.getString("F_EMAIL", ""));
            AndroidEnvironmentVariable.setPassword(passWord);
            AndroidEnvironmentVariable.setF_DWMC(erowset.getString("F_DWMC",
                    ""));
            AndroidEnvironmentVariable.setUserName(erowset.getString("F_NAME",
                    ""));
            // The user ID set here is the login name, not the F_ZGBH employee number stored above.
            AndroidEnvironmentVariable.setUserID(userName);

        }
        storageUtil.commit();
    }

    /**
     * Loads DisclaimerActivity by name at runtime, which throws ClassNotFoundException if that
     * class is absent; the requested class name goes along as the "enterName" extra.
     */
    private void launchMZSMActivity(String className) throws ClassNotFoundException {
        Class class1 = Class
                .forName("com.ef.activity.DisclaimerActivity");
        Intent intent = new Intent(mContext, class1);
        intent.putExtra("enterName",className);
        mContext.startActivity(intent);
    }
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates
     * LoginManager, so the constructor must run on a thread with a Looper, such as the main
     * thread.
     */
    class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 and MSG_CHECK_FINISH are treated the same way: both start the IM check
                // with the stored loginRO.
                case 1:
                case APKUpdateControl.MSG_CHECK_FINISH:
                    CheckIM(loginRO);
                    break;
            }
        }
    }
    // 进入主界面
    private Handler mHandler = new Handler() {
        // Sets the "unIM" copies of the credentials, then startMainActivity sets the "chatUserId"
        // and "chatPassword" copies.
        public void handleMessage(Message msg) {
            // 维护一份EnviromentVariable变量
            EnvironmentVariable.setUserID(chatUserID);
            EnvironmentVariable.setProperty("unIMUserId",
                    chatUserID);
            EnvironmentVariable.setProperty("unIMPassword",
                    chatPassword);
            Log.i("------","EnvironmentVariable------"+EnvironmentVariable.getProperty("chatUserId"));
            // Only a mask is logged, not the password.
            Log.i("------","EnvironmentVariable------"+(EnvironmentVariable.getProperty("chatPassword") != null ? "***" : null));
            startMainActivity();
        }
    };
    /**
     * 登录成功后跳转到主界面
     */
    private void startMainActivity() {

        EnvironmentVariable.setUserID(chatUserID);
        EnvironmentVariable.setProperty("chatUserId",
                chatUserID);
        EnvironmentVariable.setProperty("chatPassword",
                chatPassword);
        // Errors from routing or from the Activity cast are printed and swallowed, so on failure
        // the user stays on the current screen.
        try {
            LoadingDataUtilBlack.dismiss();

            HomeRouteUtil.routeToHomeActivity(mContext,true);
            ((Activity)mContext).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 权限设置
     * @param responseObject
     */
    public static void checkGNQX(JResponseObject responseObject) {
        // 添加权限
        Map<?, ?> responseMap = responseObject.getResponseMap();
        // Unlike checkChatPermission, this method does not check extrawx for null; a null
        // DataSetMap clears the gnqx property.
        EFDataSet extradsf = (EFDataSet) responseMap.get("extrawx");
        if (extradsf.getDataSetMap() == null) {
            EnvironmentVariable.setProperty("gnqx", null);
            return;
        }
        EFDataSet gnqxdsf = (EFDataSet) extradsf.getDataSetMap().get("GNQX");

        // With no GNQX rows, gnqx is set to the placeholder "无". Rows with F_GNBH "A" and "B" give
        // "A;B;", ending with a separator.
        StringBuffer sb = new StringBuffer("无");
        if (gnqxdsf != null && gnqxdsf.getRowSetList() != null
                && gnqxdsf.getRowSetList().size() != 0) {
            sb = new StringBuffer("");
            for (int i = 0; i < gnqxdsf.getRowSetList().size(); i++) {
                sb.append((String) gnqxdsf.getRowSet(i).getDataMap().get("F_GNBH"))
                        .append(";");
            }
        }
        EnvironmentVariable.setProperty("gnqx", sb.toString());
    }
    public static void checkGNQXBYOSP(Map responseMap) {

        StubObject securityContext =(StubObject)responseMap.get("SecurityContext");
        if(securityContext==null)
            return;
        StringBuffer sb = new StringBuffer("");
        // Roles are looked up by the login name that loginSuccess put into EnvironmentVariable.
        ArrayList rolelist = (ArrayList)securityContext.getStubTable().get(EnvironmentVariable.getUserName());
        if(rolelist==null)
            return;
        // The loop stops one short of the end and leaves the separator off the last item it
        // appends. Roles [r0,r1,r2,r3] give "r0;r1;r2"; [r0,r1] gives "r0".
        for(int i=0;i<rolelist.size()-1;i++){
            if(i<(rolelist.size()-2))
                sb.append(((String)rolelist.get(i))+";");
            else
                sb.append(((String)rolelist.get(i)));
        }

        // A list of size 0 or 1 gives an empty string, and the gnqx property is then left as it
        // was.
        if("".equals(sb.toString())){
            return;
        }
        EnvironmentVariable.setProperty("gnqx", sb.toString());
    }
    /**
     * 即时聊天权限
     * @param responseObject
     */
    public static void checkChatPermission(JResponseObject responseObject) {
        Map<?, ?> responseMap = responseObject.getResponseMap();
        EFDataSet  extradsf = (EFDataSet) responseMap.get("extrawx");
        if(extradsf == null){
            return;
        }
        // Reads only the first row; a missing "chatpermission" field is stored as an empty string.
        EFRowSet rowSet = (EFRowSet) extradsf.getRowSetArray().get(0);
        String str = rowSet.getString("chatpermission","");
        EnvironmentVariable.setProperty("chatpermission", str);
    }

    /**
     * 登录提示框
     * @param msg
     */
    public void showDialog(String msg) {
        // Showing a dialog on a destroyed Activity fails, so the dialog is skipped in that case; a
        // non-Activity context makes the cast throw ClassCastException.
        if (!((Activity) mContext).isDestroyed()) {
            new AlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setTitle(R.string.common_text_hint)
                    .setPositiveButton(
                            R.string.common_text_confirm
                            , null).show();
        }

    }
}
