package com.landalin.invoiceocrlib.utils.compressor.luban;

/**
 * 压缩判断接口
 *
 */
public interface CompressionPredicate {
    /**
     * Determine the use of image compression.
     *
     * @param path picture path.
     * @return Whether to use picture compression.
     * <p>
     * <br/> true: use compress; false: Do not compress the image.
     */
    boolean apply(String path);
}
