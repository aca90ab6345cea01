/*
 * Defines the contract for managing a user's devices: listener registration, fetching the device
 * list and logging out another device, with results delivered through IMValueCallback.
 */
package com.ef.imsdklib.message.api

import com.ef.imsdklib.message.callback.IMDeviceListener
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.model.IMDevice

/**
 *终端设备管理的功能
 * 1，返回设备列表
 * 2，登出指定的终端设备
 */
interface IMDeviceManager {

    /**
     * Default does nothing.
     */
    fun init() {
    }

    fun addIMDeviceListener(deviceListener: IMDeviceListener)

    fun removeIMDeviceListener(deviceListener: IMDeviceListener)


    /**
     * 请求设备列表
     */
    fun requestIMDeviceList(valueCallback: IMValueCallback<List<IMDevice>>)


    /**
     * 登出其他端
     */
    fun reqeustIMDeviceLogout(deviceId: String, clientId: String, valueCallback: IMValueCallback<String>)
}
