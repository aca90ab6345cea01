/*
 * Chooses how a version check is performed. A checker installed through setCheckVersionImpl is
 * stored statically and used for every check; without one, a new DefaultCheckVersionImp is built
 * on each call. Callers get a context-bound instance from with() and pass one of the CHECK_TYPE
 * constants.
 */
package com.ef.common.start;

import android.content.Context;

/**
 * 检测手机app跟资源版本更新
 * 业务可以通过接口自定义实现检测版本是否需要更新
 */
public class AppVersionManager {
    //定义检查类型
    public static int CHECK_TYPE_SILENT = 1;
    public static int CHECK_TYPE_MANUAL = 2;
    public static int CHECK_TYPE_LOGIN = 3;
    private Context context;
    private static ICheckVersion checkVersionImpl;
    private AppVersionManager(Context mContext) {
        context = mContext;
    }

    public static AppVersionManager with(Context mContext) {
        return new AppVersionManager(mContext);
    }

    public static ICheckVersion getCheckVersionImpl() {
        return checkVersionImpl;
    }

    public static void setCheckVersionImpl(ICheckVersion checkVersionImpl) {
        AppVersionManager.checkVersionImpl = checkVersionImpl;
    }

    //版本更新
    public void checkAppAndResVersion(int type){
        // The one-argument overload passes null, so the chosen checker receives no callback.
        checkAppAndResVersion(type,null);
    }

    /**
     * 版本更新+callBack 对返回结果进行自定义
     * @param type
     * @param callBack
     */
    public void checkAppAndResVersion(int type,OnAppCheckVersionCallBack callBack){
        if (getCheckVersionImpl()!=null){
            getCheckVersionImpl().checkVersion(context,type,callBack);
        }else {
            new DefaultCheckVersionImp().checkVersion(context, type,callBack);
        }
    }

}
