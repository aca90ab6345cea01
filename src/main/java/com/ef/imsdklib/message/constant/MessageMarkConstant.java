package com.ef.imsdklib.message.constant;

/**
 * @Description MessageMark类型常量，使用bit表示各个项
 */
public class MessageMarkConstant {
    /**
     * digit1 0:通知 1:不通知
     */
    public static byte MARK_NOT_NOTIFY = 1;
}
