/*
 * Exposes the com.ef.common capture activity under this app's package, adding nothing of its own.
 */
package com.jaltatec.chat.zxing.qrcode;

public class MipcaActivityCapture extends com.ef.common.zxing.qrcode.MipcaActivityCapture {

}
