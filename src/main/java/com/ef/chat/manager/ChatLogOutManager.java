/*
 * Handles sign-out through the LoginStatusDisposeListener hooks. notifyOffline clears the stored
 * session, shows the event's message if it has one, and restarts the app at the login screen in a
 * fresh task. goToLogin does the same restart without clearing anything. isLogined reports whether
 * login info is stored.
 */
package com.ef.chat.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.model.event.LogoutEvent;
import com.ef.util.LoginStatusDisposeListener;
import com.jaltatec.activity.Login_withTitle;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;

/**
 * Signs the user out: clears the session and brings back the login screen, which shows the
 * "forced offline" notice for TYPE_DEFAULT.
 */
public class ChatLogOutManager implements LoginStatusDisposeListener {

    public void notifyOffline(LogoutEvent event) {
        clearLoginInfo();
        Context context = AppContext.getInstance();
        if (event.getMsg() != null) {
            Toast.makeText(context, event.getMsg(), Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(context, Login_withTitle.class);
        // NEW_TASK allows starting an activity from the application context. CLEAR_TASK removes
        // the existing screens, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (event.getType() == LogoutEvent.TYPE_DEFAULT) {
            // Other event types open the login screen without the logOut extra.
            intent.putExtra("logOut", true);
        }
        context.startActivity(intent);
    }

    @Override
    public void goToLogin(Context context) {
        Intent intent = new Intent(context, Login_withTitle.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isLogined() {
        return EnvironmentVariable.getProperty("LoginInfo") != null;
    }

    /** Ends the IM session; keeps the user name, so the login screen shows it again. */
    @Override
    public void clearLoginInfo() {
        IMBaseManager.getInstance().logout();
        // isLogined checks this key, so it reports false from here on.
        EnvironmentVariable.setProperty("LoginInfo", null);
        EnvironmentVariable.setProperty(EnvironmentVariable.CHAT_PASSWORD, null);
        EnvironmentVariable.setProperty("flowtoken", null);
        EnvironmentVariable.setProperty("gnqx", null);
    }
}
