package com.landalin.invoiceocrlib.utils.compressor.luban;

import java.io.File;

/**
 * 压缩回调接口
 *
 */
public interface OnCompressListener {
    /** 开始压缩 */
    void onStart();

    /**
     * 压缩结束,成功回调,返回压缩后的文件
     *
     * @param file 压缩后的文件
     */
    void onSuccess(File file);

    /** 压缩失败,返回失败异常 */
    void onError(Throwable e);
}
