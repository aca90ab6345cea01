/*
 * Sends one login request on an AsyncTask and reports the result through a LoginUtilInterface.
 * start stores the callback and user name, then runs the task. onPreExecute calls startProgress,
 * doInBackground builds a JParamObject and calls EAI.DAL.SVR, and onPostExecute on the main thread
 * calls one of exception, loginFailed or loginSuccess. A successful login also marks that user as
 * installed, so later logins by that user no longer send the first-install flag.
 */
package com.ef.util;

import android.os.AsyncTask;

import com.ef.frame.utils.Constants;
import com.ef.interfaces.LoginUtilInterface;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.eai.EAI;
import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.eai.data.JResponseObject;

/**
 * @Description: 废弃
 * @Package: com.ef.util.LoginUtil
 */

@Deprecated
public class LoginUtil {
    /**
     * Kept so onPostExecute can build the "<user>IsNewInstall" key after the task finishes.
     */
    private String userName;

    /**
     * Overwritten by each start call, so a task reports to whichever callback was set last.
     */
    LoginUtilInterface mLoginUtilInterface;

    public void start(String userName, String passWord, LoginUtilInterface loginUtilInterface) {
        this.mLoginUtilInterface = loginUtilInterface;
        // The order matters: doInBackground reads args[0] as the user name and args[1] as the
        // password.
        String[] param = new String[2];
        param[0] = userName;
        param[1] = passWord;
        this.userName = userName;

        new LoginAsyncTask().execute(param);

    }

    class LoginAsyncTask extends AsyncTask<String, Integer, JResponseObject> {
        long time = System.currentTimeMillis();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoginUtilInterface.startProgress();
        }

        @Override
        protected JResponseObject doInBackground(String... args) {
            String method = "login";
            JParamObject PO = JParamObject.Create();


            PO.setEnvValue("UserName", args[0]);
            PO.setEnvValue("UserPass", args[1]);

            PO.setEnvValue("DBNO", EnvironmentVariable.getProperty("DBNO"));
            PO.setEnvValue("DataBaseName", EnvironmentVariable.getProperty("DataBaseName"));
            PO.setEnvValue("LoginCheckType", EnvironmentVariable.getProperty("LoginCheckType"));

            PO.SetValueByParamName("get_mobile_resource", "1");
            PO.SetValueByParamName("resource_key", Constants.Resource_Key);
            // APPID is a fixed value here, not the APPID property.
            PO.setEnvValue("APPID", "PGYDYYM");
            PO.SetValueByParamName("LOAD_GNQX", "1");
            PO.SetValueByParamName("method", method);
            PO.SetValueByParamName("loginName", String.valueOf(args[0]));

            //set Java params
            JParamObject.assign(PO);
            JResponseObject RO = null;
            // A user not seen before has no "<user>IsNewInstall" property, so the default "0"
            // sends isFirstInstall=true. For example, user "alice" is looked up under
            // "aliceIsNewInstall".
            String isNewInstall = EnvironmentVariable.getProperty(args[0] + "IsNewInstall", "0");
            if (isNewInstall.equals("0")) {
                PO.SetValueByParamName("isFirstInstall", "true");
            }
            try {
                String serverKey = EnvironmentVariable.getProperty("ServerKey");
                RO = EAI.DAL.SVR(serverKey,PO);

            } catch (Exception e) {
                // RO stays null: onPostExecute reports the network error on the main thread
                e.printStackTrace();
            }
            return RO;
        }

        @Override
        protected void onPostExecute(JResponseObject RO) {
            if(RO==null){
                mLoginUtilInterface.exception("网络异常");
                return;
            }
            JResponseObject ro_pingtai = (JResponseObject) RO.getResponseMap().get("pingtai");
            // A response without a "pingtai" part is reported as wrong user name or password,
            // through exception rather than loginFailed.
            if (ro_pingtai == null) {
                mLoginUtilInterface.exception("用户名或者密码错误");
            } else if (ro_pingtai.ErrorCode == -1) {
                mLoginUtilInterface.loginFailed(ro_pingtai.getErrorString());
            } else {
                mLoginUtilInterface.loginSuccess(RO);
                // The flag is set after loginSuccess returns, so the callback still sees the user
                // as a first install.
                EnvironmentVariable.setProperty(userName + "IsNewInstall", "1");
            }
        }
    }
}
