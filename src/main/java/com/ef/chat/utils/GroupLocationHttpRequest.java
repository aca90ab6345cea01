/*
 * Wraps three asynchronous HTTP calls to a group-position service: adding a position, listing a
 * group's positions, and deleting one. Each method builds its URL by appending a path fragment to
 * baseUrl and hands it, tagged with TAG, to the shared TCommonRequestManager. The success body and
 * the failure message both reach the caller through the same onReturnBack, so the caller must tell
 * them apart by inspecting the string. Anything thrown inside the caller's callback is logged here
 * and goes no further.
 */
package com.ef.chat.utils;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.library.CloudDiskBasicOperation;
import com.pf.utilcode.util.LogUtils;

import java.util.HashMap;

/**
 * 描述: 群地理位置菜单请求类
 */
public class GroupLocationHttpRequest {
    private static final String TAG = "GroupLocationHttpRequest";
    private String json;
    /**
     * Read once per instance from the "eattendanceUrl" environment property, with a default used
     * when it is absent. Fragments are appended directly, so the value has to end with a slash.
     */
    private String baseUrl = EnvironmentVariable.getProperty("eattendanceUrl", "https://api.example/eattendance/");
    /**
     * The %s is filled by String.format in getGroupPositions; groupId "42" gives baseUrl +
     * "grouppositions?groupid=42".
     */
    private String queryUrl = "grouppositions?groupid=%s";
    /**
     * The add and delete fragments carry no parameters; their values travel in the POST map.
     */
    private String addUrl = "grouppositions?";
    private String delUrl = "grouppositions/del?";

    /**
     * 添加定位菜单
     *
     * @param groupId
     * @param longitude
     * @param latitude
     * @param positionName
     * @param shortPositionName
     * @param back
     */
    public void addGroupPosition(String groupId, String longitude, String latitude, String positionName, String shortPositionName, final CloudDiskBasicOperation.ReturnBack back) {
        // Keys are the lower-case field names the service reads; every value is passed through as
        // the caller's string, with no conversion.
        HashMap map = new HashMap<>();
        map.put("groupid", groupId);
        map.put("longitude", longitude);// 经度
        map.put("latitude", latitude);// 纬度
        map.put("positionname", positionName);// 地理位置的完整名称
        map.put("shortpositionname", shortPositionName);
        TCommonRequestManager.getInstance().requestPostByAsyn(TAG, baseUrl + addUrl, map, new BaseRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A null back makes the request fire-and-forget: the reply is dropped.
                if (null != back) {
                    try {
                        back.onReturnBack(result);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (null != back) {
                    try {
                        // On failure the error text is delivered through the same method as a
                        // success body.
                        back.onReturnBack(errorMsg);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }
            }
        });
    }

    /**
     * 获取定位菜单
     *
     * @param groupId
     * @param back
     */
    public void getGroupPositions(String groupId, final CloudDiskBasicOperation.ReturnBack back) {
        // The group id is inserted as given; "42" yields baseUrl + "grouppositions?groupid=42",
        // and the GET sends no extra parameters.
        String url = String.format(baseUrl + queryUrl, groupId);
        TCommonRequestManager.getInstance().requestGetByAsyn(TAG, url, null, new BaseRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != back) {
                    try {
                        back.onReturnBack(result);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (null != back) {
                    try {
                        back.onReturnBack(errorMsg);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }
            }
        });

    }

    /**
     * 删除定位菜单
     *
     * @param id
     * @param back
     */
    public void delGroupPosition(String id, final CloudDiskBasicOperation.ReturnBack back) {
        // Deletion is keyed by the position record's own id, not by the group id.
        HashMap map = new HashMap<>();
        map.put("id", id);
        TCommonRequestManager.getInstance().requestPostByAsyn(TAG, baseUrl + delUrl, map, new BaseRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != back) {
                    try {
                        back.onReturnBack(result);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (null != back) {
                    try {
                        back.onReturnBack(errorMsg);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }
            }
        });
    }

}
