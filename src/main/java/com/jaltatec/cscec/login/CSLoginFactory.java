/*
 * Maps a login-service code to its login manager: "1" gives ZJLoginManager, "2" gives
 * XDLoginManager, and any other code gives null.
 */
package com.jaltatec.cscec.login;

public class CSLoginFactory {
    /**
     * 中建登录方式
     */
    public static final String LOGIN_ZJ = "1";
    public static final String LOGIN_XD = "2";

    /**
     * 登录方式工厂
     */
    public CSLoginManager creatLoginManager(String loginService) {
        // Switching on a null String throws NullPointerException.
        switch (loginService) {
            case LOGIN_ZJ:
                return new ZJLoginManager();
            case LOGIN_XD:
                return new XDLoginManager();
            default:
                return null;

        }

    }
}
