package com.ef.imsdklib.message.core.socket;

/** The callbacks of the message socket. */
public class JFSocketHandler {

    /** Hears whether the socket came up (connected and its token accepted) or went down. */
    public interface OnChannelActiveListener {

        void onChannelActiveSuccess();

        void onChannelActiveFail();
    }
}
