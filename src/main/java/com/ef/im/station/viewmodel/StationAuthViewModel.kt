/*
 * Loads the saved profiles into stationUserListLiveData and, once one is picked, authorises it
 * with the station through StationRequest. On success the station becomes the current one and is
 * posted on stationAuthLiveData. On failure only a toast appears and neither LiveData changes.
 */
package com.ef.im.station.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ef.base.mvvm.viewmodel.BaseViewModel
import com.ef.im.station.bean.BaseStationBean
import com.ef.im.station.bean.StationUserBean
import com.google.gson.reflect.TypeToken
import com.jaltatec.constant.EnvironmentVariable
import com.pf.utilcode.util.GsonUtils
import com.pf.utilcode.util.SPUtils
import com.pf.utilcode.util.ToastUtils

/**
 * Authorising a station: the saved user profiles (SP "StationAuthUser") and the authorisation
 * of the user with the picked profile, after which the station is the connected one.
 */
class StationAuthViewModel : BaseViewModel() {

    val stationUserListLiveData = MutableLiveData<MutableList<StationUserBean>>()
    val stationAuthLiveData = MutableLiveData<BaseStationBean>()

    fun getUserInfo() {
        val saved = SPUtils.getInstance().getString("StationAuthUser", "")
        // A missing or empty entry gives an empty list and skips parsing.
        stationUserListLiveData.value = if (saved.isEmpty()) mutableListOf() else
            GsonUtils.fromJson(saved, object : TypeToken<MutableList<StationUserBean>>() {}.type)
    }

    /**
     * A null user sends an empty name and avatarUrl, because StationRequest turns null values into
     * empty strings.
     */
    fun authConnectStation(station: BaseStationBean, user: StationUserBean?) {
        StationRequest.post(
            "stations/authorize",
            mapOf("stationId" to station.id, "name" to user?.name, "avatarUrl" to user?.avatarUrl),
            {
                EnvironmentVariable.setCurrentBaseStationId(station.id)
                stationAuthLiveData.value = station
            }, { msg -> ToastUtils.showShort(msg) })
    }
}
