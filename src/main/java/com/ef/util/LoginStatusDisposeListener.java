/*
 * Contract for opening login, checking login state and clearing stored login data.
 */
package com.ef.util;

import android.content.Context;

public interface LoginStatusDisposeListener {
     void goToLogin(Context context);
    boolean isLogined();
    void clearLoginInfo();
}
