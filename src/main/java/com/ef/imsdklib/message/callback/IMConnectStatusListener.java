/*
 * Connection callbacks, with int codes 0 to 3 for unconnected, connecting, connected and failed
 * states.
 */
package com.ef.imsdklib.message.callback;

public interface IMConnectStatusListener
{
    int STATUS_UNCONNECT = 0;// 未连接

    int STATUS_CONNECTING = 1;// 连接中

    int STATUS_CONNECT_SUCCESS = 2;// 连接成功

    int STATUS_CONNECT_FAIL = 3;// 连接失败

    void onConnecting();

    void onConnectSuccess();

    void onConnectFailed();
}
