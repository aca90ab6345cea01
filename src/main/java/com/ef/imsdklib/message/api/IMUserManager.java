package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.model.User;

/** The IM SDK's users. */
public abstract class IMUserManager {

    public abstract User queryUserInfo(int userId);
}
