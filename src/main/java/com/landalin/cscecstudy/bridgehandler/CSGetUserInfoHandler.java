/*
 * Answers the page's request for user info. It reads the sign-in values from EnvironmentVariable,
 * checks them, builds the JSON, encrypts it and replies through the callback. Any exception during
 * building or encryption becomes a failure reply.
 */
package com.landalin.cscecstudy.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jaltatec.constant.EnvironmentVariable;
import com.lb.webcore.jsbridge.core.BridgeHandler;
import com.lb.webcore.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Page handler "getUserInfoDES": answers the logged-in user's info, DES-encrypted with the key in
 * the setting "userInfoDESKey" (at least 8 bytes), as {"code":"0","data":<Base64>}. The plain
 * text is JSON {userId, userName, dwxx, userInfo}. With no user, no key or a bad key it answers
 * {"code":"-1","msg":...} and sends nothing in clear.
 */
public class CSGetUserInfoHandler implements BridgeHandler {

    public static final String KEY_SETTING = "userInfoDESKey";

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        try {
            String userId = EnvironmentVariable.getProperty("UserName", "");
            String key = EnvironmentVariable.getProperty(KEY_SETTING, "");
            // The user is checked before the key, so with neither set the page gets "not logged
            // in".
            if (TextUtils.isEmpty(userId)) {
                function.onCallBack(fail("not logged in"));
                return;
            }
            if (TextUtils.isEmpty(key)) {
                function.onCallBack(fail("no " + KEY_SETTING + " set"));
                return;
            }
            // Missing properties default to empty strings, so all four fields are present in the
            // plain text even when unset.
            JSONObject user = new JSONObject()
                    .put("userId", userId)
                    .put("userName", EnvironmentVariable.getProperty("UserCaption", ""))
                    .put("dwxx", EnvironmentVariable.getProperty("dwxx", ""))
                    .put("userInfo", EnvironmentVariable.getProperty("cscecUserInfo", ""));
            function.onCallBack(new JSONObject().put("code", "0")
                    .put("data", encrypt(user.toString(), key)).toString());
        } catch (Exception e) {
            function.onCallBack(fail("encryption failed: " + e.getMessage()));
        }
    }

    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses only the first 8 bytes of the UTF-8 key; a 10-byte key ignores the last
        // 2, and a key under 8 bytes throws InvalidKeyException, which the catch turns into the
        // failure reply.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        // PKCS5 pads to whole 8-byte blocks: 20 bytes of JSON become 24 bytes of cipher text,
        // which is 32 Base64 characters. NO_WRAP keeps the result free of line breaks.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static String fail(String message) {
        try {
            return new JSONObject().put("code", "-1").put("msg", message).toString();
        } catch (JSONException e) {
            // A constant fallback, so the page still gets a failure code if building the message
            // throws.
            return "{\"code\":\"-1\"}";
        }
    }
}
