/*
 * Callbacks a login reports to: progress start, success with its response object, failure, or an
 * exception message.
 */
package com.ef.interfaces;

import com.jaltatec.eai.data.JResponseObject;

public interface LoginUtilInterface {

    void startProgress();

    void loginSuccess(JResponseObject responseObject);

    void loginFailed(String msg);

    void exception(String msg);
}
