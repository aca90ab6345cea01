package com.landalin.invoiceocrlib.utils.compressor.luban;

/**
 * 获取目标文件的地址
 *
 */
public interface OnRenameListener {
    /**
     * 压缩前调用，得到目标文件的地址
     *
     * @param filePath 原路径地址
     * @return 目标文件的地址
     */
    String rename(String filePath);
}
