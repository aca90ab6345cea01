package com.ef.imsdklib.message.core.manager;

import com.ef.imsdklib.message.core.struct.IMStruct002;

/** Hears the messages that JFMessageManager receives from the socket and the state changes of sent ones. */
public interface JFMessageListener {

    void onReceive(IMStruct002 message);

    void onUpdate(int code, IMStruct002 message);

    void onFailure(int code, IMStruct002 message);
}
