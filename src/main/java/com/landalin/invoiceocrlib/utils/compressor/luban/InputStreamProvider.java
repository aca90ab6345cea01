/*
 * Supplies data from any source as an input stream, together with a path string.
 */
package com.landalin.invoiceocrlib.utils.compressor.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * 任意数据类型数据提供接口(比如来源可以是file/bytes...等)
 *
 *
 */
public interface InputStreamProvider {

    InputStream open() throws IOException;

    String getPath();
}
