/*
 * Lists the account's logged-in devices and logs one out over HTTP, and relays device events to
 * registered listeners. init builds one internal listener, registers it with IMBaseManager and
 * posts each logout or online-change event to the main thread for every listener in the list. Both
 * requests run in IMScope and call DeviceApiService with the configured user id and password. They
 * answer through IMCallback: success when the JSON field result equals success, code 1 with the
 * server's message otherwise, and code -1 with the exception message from the error block.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.api.IMDeviceManager
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMDeviceListener
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.DeviceApiService
import com.ef.imsdklib.message.model.IMDevice
import com.ef.imsdklib.message.utils.IMScope

import java.net.URLDecoder

import org.json.JSONArray
import org.json.JSONObject

internal class IMDeviceManagerImpl : IMDeviceManager {

    companion object {
        private const val TAG = "IMDeviceManagerImpl"

        @JvmStatic
        val instance = Holder.instance
    }

    // Holds the single instance until it is first needed.
    private object Holder {
        val instance = IMDeviceManagerImpl()
    }

    /**
     * Set in init and handed to IMBaseManager, this is the only path by which device events reach
     * deviceListenerList.
     */
    private lateinit var deviceListener: IMDeviceListener
    private val deviceListenerList: MutableList<IMDeviceListener> = mutableListOf()

    override fun init() {
        super.init()

        deviceListener = object : IMDeviceListener() {
            override fun onDeviceLogout(deviceId: String) {
                IMContext.getInstance().runOnMainThread {
                    deviceListenerList.forEach {
                        it.onDeviceLogout(deviceId)
                    }
                }
            }

            override fun onDeviceOnLineChanged() {
                IMContext.getInstance().runOnMainThread {
                    deviceListenerList.forEach {
                        it.onDeviceOnLineChanged()
                    }
                }
            }

        }

        IMBaseManager.getInstance().setImDeviceListener(deviceListener)
    }

    override fun addIMDeviceListener(deviceListener: IMDeviceListener) {
        // A listener already in the list is not added a second time.
        if (!deviceListenerList.contains(deviceListener)) {
            deviceListenerList.add(deviceListener)
        }
    }

    override fun removeIMDeviceListener(deviceListener: IMDeviceListener) {
        deviceListenerList.remove(deviceListener)
    }

    override fun requestIMDeviceList(valueCallback: IMValueCallback<List<IMDevice>>) {
        IMScope.launch({
            // A fresh service proxy is created from the shared Retrofit instance on each request.
            val service = IMRetrofitManager.instance.retrofit.create(DeviceApiService::class.java)
            val result: String = service.getIMDeviceList(
                IMContext.getInstance().imConfig.imUserId,
                IMContext.getInstance().imConfig.imPassword
            )
            val resultObject = JSONObject(result)
            // Any result value other than success, including a missing field, takes the failure
            // branch with code 1.
            if (resultObject.optString("result", "") == "success") {
                val sessionContextList: JSONArray = resultObject.optJSONArray("sessionContextList")
                val deviceList: MutableList<IMDevice> = ArrayList()
                // Each entry of sessionContextList becomes one IMDevice; a missing string becomes
                // empty and a missing sessionTime becomes 0.
                for (i in 0 until sessionContextList.length()) {
                    val deviceObject = sessionContextList.optJSONObject(i)
                    // The device model arrives URL-encoded.
                    val deviceModel = URLDecoder.decode(deviceObject.optString("deviceModel"), "UTF-8")
                    val deviceId = deviceObject.optString("deviceId", "")
                    val clientId = deviceObject.optString("clientId", "")
                    val deviceType = deviceObject.optString("deviceType", "")
                    val deviceClass = deviceObject.optString("deviceClass", "")
                    val sessionTime = deviceObject.optLong("sessionTime", 0L)
                    // The constructor takes deviceId, deviceModel, deviceClass, deviceType,
                    // clientId and sessionTime in that order, which differs from the order the
                    // fields are read above.
                    deviceList.add(IMDevice(deviceId, deviceModel, deviceClass, deviceType, clientId, sessionTime))
                }
                IMCallback(valueCallback).success(deviceList)
            } else {
                IMCallback(valueCallback).fail(1, resultObject.optString("message", ""))
            }
        }, {
            // The error block given to IMScope, reached for example when the body is not valid
            // JSON and JSONObject throws; a null exception message is sent as an empty string.
            IMCallback(valueCallback).fail(-1, it.message ?: "")
        })
    }

    override fun reqeustIMDeviceLogout(deviceId: String, clientId: String, valueCallback: IMValueCallback<String>) {
        IMScope.launch({
            val service = IMRetrofitManager.instance.retrofit.create(DeviceApiService::class.java)
            val result: String = service.logoutIMDevice(
                IMContext.getInstance().imConfig.imUserId,
                IMContext.getInstance().imConfig.imPassword,
                clientId,
                deviceId
            )
            val resultObject = JSONObject(result)
            if (resultObject.optString("result", "") == "success") {
                // On success the callback receives the deviceId that was passed in, not a value
                // taken from the response.
                IMCallback(valueCallback).success(deviceId)
            } else {
                IMCallback(valueCallback).fail(1, resultObject.optString("message", ""))
            }
        }, {
            IMCallback(valueCallback).fail(-1, it.message ?: "")
        })
    }
}
