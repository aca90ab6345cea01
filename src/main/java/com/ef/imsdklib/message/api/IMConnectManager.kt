/*
 * Keeps one shared connection to the IM message server alive and reports its state to registered
 * listeners. A six-second ticker coroutine watches the connection and, when it has failed or the
 * socket channel is down, starts a connect task if the network is up and credentials exist. The
 * connect task runs on a dedicated thread, guarded by a lock so only one attempt runs at a time:
 * it posts device and credential fields to the login endpoint, picks a TCP server from the reply
 * and hands host, port and token to the socket manager. Each status change is stored in connStatus
 * and passed to the listeners on the main thread.
 */
package com.ef.imsdklib.message.api

import android.os.Build
import android.text.TextUtils

import com.ef.imsdklib.message.callback.IMConnectStatusListener
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.common.IMLog
import com.ef.imsdklib.message.core.manager.JFMessageManager
import com.ef.imsdklib.message.core.socket.JFSocketHandler
import com.ef.imsdklib.message.core.socket.JFSocketManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.UserApiService
import com.ef.imsdklib.message.utils.AppUtils
import com.ef.imsdklib.message.utils.IMScope
import com.ef.imsdklib.message.utils.NetworkUtils

import java.util.Collections
import java.util.Random
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker

import org.json.JSONObject

class IMConnectManager {

    private val TAG = "IMConnectManager"

    //0  初始状态， 1  连接中， 2  连接成功  。 3  连接失败
    @Volatile
    private var connStatus = 0

    /**
     * Held for the whole of one connect attempt; tryLock makes a concurrent attempt return at once
     * instead of waiting, and every exit path of an attempt must unlock it.
     */
    private val reentrantLock = ReentrantLock()

    /**
     * Synchronized so listeners can be added or removed from any thread while the dispatch loops
     * read it; addIMConnStatusListener refuses nulls and duplicates.
     */
    private val imConnStatusListenerList = Collections.synchronizedList(mutableListOf<IMConnectStatusListener?>())

    //默认的IM服务连接状态回调
    private var imConnectStatusListener = object : IMConnectStatusListener {
        override fun onConnecting() {
            IMLog.e(TAG, "imConnectStatusListener->消息服务连接中.....")
        }

        override fun onConnectSuccess() {
            IMLog.e(TAG, "imConnectStatusListener->消息服务连接成功!")
        }

        override fun onConnectFailed() {
            IMLog.e(TAG, "imConnectStatusListener->消息服务连接失败!!!")
        }
    }

    /**
     * Single thread on which every connect task runs, so attempts execute one after another.
     */
    private var singleDispatcher = newSingleThreadContext("imconn")

    /**
     * Shared instance, created through Holder.
     */
    companion object {
        @JvmStatic
        var instance: IMConnectManager = Holder.instance
    }

    private object Holder {
        val instance = IMConnectManager()
    }


    private var tickerChannel: ReceiveChannel<Unit>? = null
    /**
     * Set together with tickerChannel so repeated calls to startIMConnectMonitor start only one
     * ticker; stopIMConnectMonitor clears it.
     */
    private var isTickerRunning = false

    /**
     * Also registers the default logging listener; the list refuses duplicates, so calling this at
     * the start of every connect task adds it only once.
     */
    fun startIMConnectMonitor() {
        addIMConnStatusListener(imConnectStatusListener)
        if (isTickerRunning) {
            return
        }
        // First tick after 6000 ms, then every 6000 ms; the loop below ends when
        // stopIMConnectMonitor cancels this channel.
        tickerChannel = ticker(6000L, 6000L)
        isTickerRunning = true
        IMScope.launch({
            for (tick in tickerChannel!!) {
                // Retries when the last attempt failed (status 3) or the socket channel is down;
                // while an attempt is in progress (status 1) the connect task itself ignores the
                // call.
                if (connStatus == 3 || !JFSocketManager.isChannelActived()) {
                    if (!NetworkUtils.isConnected()) {
                        IMLog.e(TAG, "网络未连接")
                        continue
                    }

                    // A user id of "0", or an empty id or password, counts as logged out, so no
                    // login request is sent.
                    if (IMContext.getInstance().imConfig.imUserId == "0" || TextUtils.isEmpty(
                            IMContext.getInstance().imConfig.imUserId
                        )
                        || TextUtils.isEmpty(IMContext.getInstance().imConfig.imPassword)
                    ) {
                        IMLog.e(TAG, "IM用户帐号密码不存在")
                        continue
                    }

                    startIMServerConnnetTask()
                }
            }
        }, onError = { it.printStackTrace() })
    }

    fun stopIMConnectMonitor() {
        try {
            tickerChannel?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isTickerRunning = false
            // The session ends here (logout): the next connect task connects afresh.
            connStatus = 0
        }

    }

    fun addIMConnStatusListener(imConnectStatusListener: IMConnectStatusListener?) {
        if (imConnectStatusListener != null && !imConnStatusListenerList.contains(
                imConnectStatusListener
            )
        ) {
            imConnStatusListenerList.add(imConnectStatusListener)
        }
    }

    fun removeIMConnStatusListener(imConnectStatusListener: IMConnectStatusListener?) {
        if (imConnectStatusListener != null) {
            imConnStatusListenerList.remove(imConnectStatusListener)
        }
    }

    /**
     * 开启IM服务器连接的 异步任务
     */
    fun startIMServerConnnetTask() {
        IMLog.d(TAG, "调用startIMServerConnnetTask方法")
        // Makes sure the ticker is running, so a failed attempt is retried by the monitor later.
        startIMConnectMonitor()
        IMScope.launch({
            // Another attempt holds the lock: this call is dropped rather than queued.
            if (!reentrantLock.tryLock()) return@launch
            // Status 2 with a channel that is no longer active goes on to reconnect.
            if (connStatus == 2 && JFMessageManager.isChannelActived()) {
                IMLog.e(TAG, "已经连接成功，忽略此次操作")
                reentrantLock.unlock()
                return@launch
            }
            // Status 1 is set by dispatchConnecting and stays until the socket reports its result
            // through onChannelActiveListener, even after the lock has been released.
            if (connStatus == 1) {
                IMLog.e(TAG, "服务正在连接中，忽略此次操作")
                reentrantLock.unlock()
                return@launch
            }
            dispatchConnecting()
            IMLog.d(TAG, "当前线程名称" + Thread.currentThread().name)

            //1.获取IM服务器的IP地址
            val imLoginParams = getIMServerLoginParams()
            val imUserApiService = IMRetrofitManager.instance.retrofit.create(UserApiService::class.java)
            // An exception thrown by the request goes to onError, which marks the attempt failed
            // and releases the lock.
            val result = imUserApiService.userLogin(imLoginParams)
            IMLog.i(TAG, "IM服务接口请求成功，开始tcp连接...")
            try {
                val resultJson = JSONObject(result)
                // A missing "login" key reads as "" and counts as failure; a missing sessionTime,
                // token or server key throws and ends in the catch block.
                val resultCode = resultJson.optString("login", "")
                if ("success" == resultCode) {
                    val sessionTime = resultJson.getLong("sessionTime")
                    JFMessageManager.sessionTime = sessionTime
                    JFMessageManager.socketType = JFMessageManager.socketTypeTCP
                    val token = resultJson.getString("token")
                    val serveJson = resultJson.getJSONObject("server")
                    val tcpAddressArray = serveJson.getJSONArray("TCP")
                    if (tcpAddressArray.length() > 0) {
                        // Spreads clients across servers: with two entries nextInt(2) yields 0 or
                        // 1.
                        val addressArrayIndex = Random().nextInt(tcpAddressArray.length())
                        val addressValue = tcpAddressArray.getString(addressArrayIndex)
                        // Entries have the form host:port, e.g. "host:8080" gives URL "host" and
                        // PORT 8080; an entry without a colon or with a non-numeric port throws
                        // and is handled by the catch below.
                        val addressValueArray = addressValue.split(":")
                        val tcpUrl = addressValueArray[0]
                        val tcpPort = addressValueArray[1]
                        JFSocketManager.token = token
                        JFSocketManager.URL = tcpUrl
                        JFSocketManager.PORT = Integer.parseInt(tcpPort)
                        // Takes over the lock and releases it itself.
                        activateMessageChannel()
                    } else {
                        dispatchConnectFail()
                        reentrantLock.unlock()
                    }
                } else {
                    dispatchConnectFail()
                    reentrantLock.unlock()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dispatchConnectFail()
                reentrantLock.unlock()
            }
        }, onError = {
            dispatchConnectFail()
            reentrantLock.unlock()
        }, dispatcher = singleDispatcher)
    }

    /**
     * connStatus changes at once on the caller's thread, while the listeners are called later on
     * the main thread; dispatchConnectSuccess and dispatchConnectFail follow the same pattern.
     */
    private fun dispatchConnecting() {
        connStatus = 1
        IMContext.getInstance().runOnMainThread {
            for (i in imConnStatusListenerList.indices) {
                if (null == imConnStatusListenerList[i]) {
                    continue
                }
                imConnStatusListenerList[i]!!.onConnecting()
            }
        }
    }

    private fun dispatchConnectSuccess() {
        connStatus = 2
        IMContext.getInstance().runOnMainThread {
            for (i in imConnStatusListenerList.indices) {
                if (null == imConnStatusListenerList[i]) {
                    continue
                }
                imConnStatusListenerList[i]!!.onConnectSuccess()
            }
        }
    }

    private fun dispatchConnectFail() {
        connStatus = 3
        IMContext.getInstance().runOnMainThread {
            for (i in imConnStatusListenerList.indices) {
                if (null == imConnStatusListenerList[i]) {
                    continue
                }
                imConnStatusListenerList[i]!!.onConnectFailed()
            }
        }
    }

    /**
     * Receives the result of the socket activation started by activateMessageChannel and ends
     * status 1 by moving to 2 or 3.
     */
    private val onChannelActiveListener = object : JFSocketHandler.OnChannelActiveListener {
        override fun onChannelActiveSuccess() {
            dispatchConnectSuccess()
        }

        override fun onChannelActiveFail() {
            dispatchConnectFail()
        }
    }

    /**
     * Called from the connect task with the lock held and releases it on every branch; when a
     * socket must be initialised the lock is freed right after init, so success or failure arrives
     * later through onChannelActiveListener.
     */
    private fun activateMessageChannel() {
        try {
            if (JFMessageManager.isChannelActived()) {
                IMLog.i(TAG, "消息服务连接正常，无需重连")
                dispatchConnectSuccess()
                reentrantLock.unlock()
            } else {
                val jfSocketManager = JFSocketManager.getInstance()
                jfSocketManager.setOnChannelActiveListener(onChannelActiveListener)
                jfSocketManager.init()
                reentrantLock.unlock()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dispatchConnectFail()
            reentrantLock.unlock()
        }
    }


    /**
     * 获取IM服务器的登录参数
     */
    private fun getIMServerLoginParams(): Map<String, String> {
        // Form fields for the login request, read from imConfig and from the device.
        val paramsMap: MutableMap<String, String> = mutableMapOf()
        val imUserId = IMContext.getInstance().imConfig.imUserId
        paramsMap["userId"] = imUserId //IM用户ID
        val imPassword = IMContext.getInstance().imConfig.imPassword
        paramsMap["passWord"] = imPassword //IM用户密码
        paramsMap["deviceType"] = "Android"
        paramsMap["deviceVersion"] = Build.VERSION.RELEASE
        // Spaces become hyphens, e.g. "Foo Bar" becomes "Foo-Bar".
        paramsMap["deviceCompany"] = Build.MANUFACTURER.replace(" ", "-")
        paramsMap["deviceModel"] = AppUtils.getDeviceName()
        paramsMap["appVersion"] = AppUtils.getAppVersionName()!!
        val deviceId = IMContext.getInstance().imConfig.deviceId
        paramsMap["deviceId"] = deviceId
        paramsMap["deviceClass"] = "phone"
        paramsMap["LoginExp"] = "1"
        paramsMap["locale"] = AppUtils.getLocale()
        val subAppId = IMContext.getInstance().imConfig.subAppId
        paramsMap["subAppId"] = subAppId
        // Push fields are sent only when push is enabled and a token exists; otherwise supportPush
        // is "0" and deviceToken is left out.
        if (IMContext.getInstance().imConfig.isSupportPush && !TextUtils.isEmpty(IMContext.getInstance().imConfig.pushToken)) {
            paramsMap["deviceToken"] = IMContext.getInstance().imConfig.pushToken
            paramsMap["supportPush"] = "1"
            if (IMContext.getInstance().imConfig.isSupportGooglePush) {
                paramsMap["devicePushWay"] = "google"
            }
        } else {
            paramsMap["supportPush"] = "0"
        }
        IMLog.i(TAG, "IM supportPush：" + paramsMap["supportPush"])
        // the push token itself is not written to the log
        IMLog.i(TAG, "IM pushToken value：" + (if (paramsMap["deviceToken"] != null) "***" else null))
        return paramsMap
    }
}
