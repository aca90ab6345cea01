package com.ef.im.station.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ef.base.mvvm.viewmodel.BaseViewModel
import com.ef.common.BaseRequestManager
import com.ef.common.TCommonRequestManager
import com.ef.im.station.bean.BaseStationBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltatec.constant.EnvironmentVariable
import com.pf.utilcode.util.ToastUtils
import org.json.JSONObject

/**
 * The base-station list: the stations of the station service (setting baseStationUrl) in the
 * chosen order, topping a station, and connecting to one (changeIMServer), which first asks
 * whether the user is registered there.
 */
class BaseStationListViewModel : BaseViewModel() {

    val baseStationListLiveData = MutableLiveData<MutableList<BaseStationBean>?>()
    val switchServerSuccessLiveData = MutableLiveData<BaseStationBean>()
    val switchServerFailLiveData = MutableLiveData<String>()
    val userUnRegisterLiveData = MutableLiveData<BaseStationBean>()

    /** "" the service's order, "1" users, "2" groups, "3" messages, "4" stars. */
    private var sortKey = ""

    fun setSortBy(sortBy: String) {
        sortKey = sortBy
    }

    /** A refresh comes from the pull-to-refresh header, so it shows no loading dialog. */
    fun requestBaseStationList(refresh: Boolean = false) {
        if (!refresh) {
            uiChangeLiveData.showLoadViewEvent.value = BaseViewModel.LoadView(true, null)
        }
        StationRequest.post("stations", mapOf("sortBy" to sortKey), { reply ->
            uiChangeLiveData.showLoadViewEvent.value = BaseViewModel.LoadView(false, null)
            val stations: MutableList<BaseStationBean> = Gson().fromJson(
                reply.getJSONArray("data").toString(),
                object : TypeToken<MutableList<BaseStationBean>>() {}.type
            )
            val current = EnvironmentVariable.getCurrentBaseStationId("")
            for (station in stations) {
                station.isSelect = station.id == current
            }
            baseStationListLiveData.value = stations
        }, { msg ->
            uiChangeLiveData.showLoadViewEvent.value = BaseViewModel.LoadView(false, null)
            uiChangeLiveData.networkErrorEvent.value = RuntimeException(msg)
        })
    }

    /** Tops the station, or takes it off the top, and loads the list again. */
    fun updateStationTopStatus(station: BaseStationBean) {
        StationRequest.post("stations/top", mapOf("stationId" to station.id), {
            requestBaseStationList(true)
        }, { msg -> ToastUtils.showShort(msg) })
    }

    /** Connects to the station when the user is registered there, else asks for authorisation. */
    fun changeIMServer(station: BaseStationBean) {
        StationRequest.post("stations/register", mapOf("stationId" to station.id), { reply ->
            if (!reply.optBoolean("registered")) {
                uiChangeLiveData.showLoadViewEvent.value = BaseViewModel.LoadView(false, null)
                userUnRegisterLiveData.value = station
                return@post
            }
            StationRequest.post("stations/changeIMServer", mapOf("stationId" to station.id), {
                EnvironmentVariable.setCurrentBaseStationId(station.id)
                switchServerSuccessLiveData.value = station
            }, { msg -> switchFailed(msg) })
        }, { msg -> switchFailed(msg) })
    }

    private fun switchFailed(msg: String) {
        ToastUtils.showShort(msg)
        switchServerFailLiveData.value = msg
    }
}

/**
 * Form POSTs to the station service, for the user of setting chatUserId. A reply whose result is
 * "success" goes to onSuccess; any other reply, or a failed request, gives its message to onFail.
 */
internal object StationRequest {

    fun post(path: String, params: Map<String, String?>, onSuccess: (JSONObject) -> Unit, onFail: (String) -> Unit) {
        val form = HashMap<String, String>()
        form["userId"] = EnvironmentVariable.getChatUserId("")
        for ((key, value) in params) {
            form[key] = value ?: ""
        }
        TCommonRequestManager.getInstance().requestPostByAsyn(
            "StationRequest", EnvironmentVariable.getProperty("baseStationUrl") + path, form,
            object : BaseRequestManager.ReqCallBack<String> {
                override fun onReqSuccess(result: String?) {
                    val reply = try {
                        JSONObject(result ?: "")
                    } catch (e: Exception) {
                        onFail(result ?: "")
                        return
                    }
                    if (reply.optString("result") == "success") onSuccess(reply) else onFail(reply.optString("msg"))
                }

                override fun onReqFailed(errorMsg: String?) {
                    onFail(errorMsg ?: "")
                }
            })
    }
}
