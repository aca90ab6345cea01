/*
 * Message-only throwable for a failed patch; it extends Throwable, so catch(Exception) misses it.
 */
package com.jaltatec.cscec.utils;

/**
 * 补丁应用失败时使用的自定义异常
 */
public class PatchApplyFail extends Throwable {

    public PatchApplyFail(String message) {
        super(message);
    }
}
