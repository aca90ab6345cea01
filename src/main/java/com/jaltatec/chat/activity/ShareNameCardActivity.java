/*
 * Exposes the com.ef.chat activity under this app's package, adding nothing of its own.
 */
package com.jaltatec.chat.activity;

public class ShareNameCardActivity extends com.ef.chat.activity.ShareNameCardActivity {


}
