package com.ef.common.start;

public interface OnAppCheckVersionCallBack{
    //回调有两种情况 通过了表示已经更新了 取消了表示没有版本更新了
    void onCheckFinish();
    //检查失败的回调
    void onCheckFails(String msg);
    //自己的处理
    boolean onCustomHandler(String msg);
}
