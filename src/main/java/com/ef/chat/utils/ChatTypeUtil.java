/*
 * Builds the one-line preview text shown for an IM message. A recalled message gives a bracketed
 * recall notice. Any other message's child type picks a localized label, a field from its JSON
 * body, or formatted text, and most cases put the sender name in front. For non-text types the
 * body is parsed as JSON once, before the switch, and the cases read from that object. Types with
 * no case go to getOtherText, which creates the class named by the chatMessageDescImplClass
 * property and delegates to it through IChatMessageText.
 */
package com.ef.chat.utils;

import android.content.Context;

import com.ef.chat.R;
import com.ef.chat.item.ChatTipsMessageItem;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.utils.ResStringUtil;
import com.google.gson.JsonElement;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.JSONUtil;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.ReflectUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeUtil {
    /***
     * 获取类型(1为群聊，0为个聊)
     */
    public static int getChatType(int chatType, IMStruct002 iStruct002, Context context) {
        // Only the recipient type decides the result: 1 gives group (1), and any other value, such
        // as 0 or 2, gives 0.
        if (iStruct002.getToUserType() == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * 根据消息类型显示出来为处理字符
     *
     * @param context       context
     * @param iStruct002    消息的对象
     * @param strSenderName 发送者的名字，如果是群聊，则显示在前面
     * @return 处理过的字符串
     */
    public static String getMessageByType(Context context, IMStruct002 iStruct002, String strSenderName) {

        JSONObject jsonObject = null;
        // The recall check runs before any parsing, so a recalled message of any type shows only
        // the recall label, with no sender name.
        if (iStruct002.isRecall()) {//如果有撤回
            return "[" + AppContext.getInstance().getResources().getString(R.string.wechatview_recallmessage) + "]";
        }

        try {
            //文本消息不是json，这里为空
            if (iStruct002.getMessageChildType() != 0) {
                // Every non-zero type is parsed here, so every case below that reads jsonObject
                // gets a non-null object; only type 0 leaves it null, and type 0 never reads it.
                jsonObject = new JSONObject(iStruct002.getMessage());
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // A parse failure leaves an empty object, so the optString reads below return their
            // defaults instead of throwing; for example, type 62 with a malformed body gives the
            // sender name plus "[]".
            jsonObject = new JSONObject();
        }
        switch (iStruct002.getMessageChildType()) {
            case 0://文本
                return strSenderName + SmileUtils.getSmiledText(context, iStruct002.getMessage());
            case 1://图片
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_image_kh);
            case 2://语音
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_voice_kh);
            case 3://视频
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_video_kh);
            case 5://文件
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_file_kh);
            case 44://任务
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_task_kh);
            case 60:
                try {
                    // Type 60 parses the body again and uses getString, which throws when "text"
                    // is missing; the result is then "", and the sender name is dropped too.
                    JSONObject jsonObject1=new JSONObject(iStruct002.getMessage());
                    return strSenderName+jsonObject1.getString("text");
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
                return "";
            case 75://资讯
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_new_message_kh);
            case 97://系统消息
                return ChatTipsMessageItem.getNotificationText(iStruct002);
            case 31:
            case 32:
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_form_kh);
            case 62:
            case 63:
                return strSenderName + "[" + jsonObject.optString("systemName", "") + "]";
            case 88:
            case 89:
                // Types 88 and 89, like 69 and 70 below, leave out the sender name.
                return jsonObject.optString("msgTypeName", "");
            case 7://广告
                return strSenderName + ResStringUtil.getString(R.string.wechatview_advertising_info_kh);
            case 8://转账
                // The sender id is checked first: if it equals the current user's chatUserId, the
                // _out label is used; any other non-empty sender gives the _transfer label. The
                // receiver id is checked only when the sender id is missing or empty, and the
                // labels are swapped: receiver equal to the current user gives _transfer, another
                // receiver gives _out, and both missing give "".
                if (jsonObject.optString("sendIMUserId", "").equals(EnvironmentVariable.getProperty("chatUserId"))) {
                    return strSenderName + "[" + ResStringUtil.getString(R.string.wechatview_transaction_out) + "]";
                } else if (!jsonObject.optString("sendIMUserId", "").equals("")) {
                    return strSenderName + "[" + ResStringUtil.getString(R.string.wechatview_transaction_transfer) + "]";
                }
                if (jsonObject.optString("receiveIMUserId", "").equals(EnvironmentVariable.getProperty("chatUserId"))) {
                    return strSenderName + "[" + ResStringUtil.getString(R.string.wechatview_transaction_transfer) + "]";
                } else if (!jsonObject.optString("receiveIMUserId", "").equals("")) {
                    return strSenderName + "[" + ResStringUtil.getString(R.string.wechatview_transaction_out) + "]";
                }
                return "";
            case 9://红包
                return strSenderName + ResStringUtil.getString(R.string.wechatview_red_packet_kh);
            case 10:
                return strSenderName + jsonObject.optString("text", "");
            case 11:
                return strSenderName + TextFormatMessageUtil.disposeJsonTextMessage(iStruct002);
            case 20:
                return strSenderName + "[" + ResStringUtil.getString(R.string.wrchatview_secret_letter) + "]";
            case 21:
                return strSenderName + "[" + ResStringUtil.getString(R.string.wrchatview_secret_image) + "]";
            case 22:
                return strSenderName + "[" + ResStringUtil.getString(R.string.wrchatview_secret_file) + "]";
            case 23://公告
                try {
                    // Type 23 parses the raw body again; optString cannot throw, so only a parse
                    // failure reaches the catch, which gives the notice label without a title.
                    JSONObject jsonObject1 = new JSONObject(iStruct002.getMessage());
                    return strSenderName + "[" + ResStringUtil.getString(R.string.wrchatview_notice) + "]"
                            + jsonObject1.optString("webTitle", "");
                } catch (Exception e) {
                    LogUtils.e(e);
                    return strSenderName + "[" + ResStringUtil.getString(R.string.wrchatview_notice) + "]";
                }
            case 24://分享
                try {
                    // optString without a default returns "" for a missing subject, so the share
                    // label then stands alone.
                    return strSenderName +  "[" + ResStringUtil.getString(R.string.chat_share) + "]"+jsonObject.optString("subject");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return strSenderName +  "[" + ResStringUtil.getString(R.string.chat_share) + "]";
            case 55://位置
                return strSenderName + ResStringUtil.getString(R.string.chat_layout_location);
            case 56:
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_reimbursement_kh);//报销单
            case 57:
                return strSenderName + ResStringUtil.getString(R.string.wrchatview_document_approval_kh);//公文审批
            case 67://会议
                return strSenderName + ResStringUtil.getString(R.string.wechatview_meeting_kh);
            case 68:
                 return strSenderName + ResStringUtil.getString(R.string.wechatview_face_iden_kh);//人脸识别
            case 69:
                return jsonObject.optString("content", "");
            case 70:
                return ResStringUtil.getString(R.string.wrchatview_new_message_kh);
            case 79:
                //返回action
                return strSenderName+ResStringUtil.getString(R.string.im_messagetype_action);
            case 80:
                // Type 80 reads the raw body as UTF-8 instead of getMessage(). If the parse throws
                // IllegalStateException, the whole decoded body is put after the hint instead. A body
                // with no showMsg key gives the hint alone.
                try {
                    JsonElement showMsg = JSONUtil.parseJson(new String(iStruct002.getBody(), "utf-8")).get("showMsg");
                    return context.getResources().getString(R.string.zone_message_hint) + (showMsg == null ? "" : showMsg.getAsString());
                } catch (IllegalStateException e) {
                    try {
                        // Fallback for a body that JSONUtil cannot handle as an object: the
                        // decoded body itself follows the hint.
                        return context.getResources().getString(R.string.zone_message_hint) + new String(
                                iStruct002.getBody(), "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                        return "";
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e(e);
                    return "";
                }
            case 81:
                try {
                    // optString with no default gives "" for a missing systemName, so type 81
                    // renders the same as 62 and 63.
                    return strSenderName + "[" + jsonObject.optString("systemName")+"]";
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return strSenderName;
            default:
                // Every type not listed above, including unknown ones, goes through the
                // configurable implementation.
                return getOtherText(context, strSenderName, iStruct002);
        }
    }

    private static String getOtherText(Context context, String strSenderName, IMStruct002 iStruct002) {
        try {
            // The class named by the property is created through its no-argument constructor. Any
            // failure, such as a missing property, an unknown class, a wrong type or an exception
            // inside the implementation, falls back to the sender name plus the raw message text.
            IChatMessageText iChatMessageDesc = ReflectUtils.reflect(EnvironmentVariable.getProperty("chatMessageDescImplClass")).newInstance().get();
            return iChatMessageDesc.getDescTextFromMessage(context, strSenderName, iStruct002);
        } catch (Exception e) {
            return strSenderName + SmileUtils.getSmiledText(context, iStruct002.getMessage());
        }
    }

    /**
     * Contract for the class named by chatMessageDescImplClass; it builds the preview text for
     * child types that getMessageByType does not handle itself.
     */
    public interface IChatMessageText {
        String getDescTextFromMessage(Context context, String strSenderName, IMStruct002 iStruct002);
    }

}
