/*
 * Exposes the com.ef.chat fragment under this app's package, adding nothing of its own.
 */
package com.jaltatec.chat.fragment;

public class ChatListSwipeMenuFragment extends com.ef.chat.fragment.ChatListSwipeMenuFragment {


}
