/*
 * Numeric subtypes for messages, all declared as short, with values from 0 to 304. The constants
 * are not in numeric order and the numbering has gaps: nothing uses 6, 12 to 19 or 25 to 30. Check
 * the whole list before adding a value; at present no two constants share one. Some ranges pair up
 * by offset: the types at 50 to 54 sit exactly 50 above text, image, voice, small video and video
 * at 0 to 4, and 20 to 22 group the secret text, image and file variants. Values above 127, such
 * as 251 and 301 to 304, would change if narrowed to a Java byte.
 */
package com.ef.imsdklib.message.constant;

/**
 * @Description 消息的细分类型
 */
public class MessageChildTypeConstant {
    /**
     * Zero is also the Java default of an unset short field, so a subtype that was never assigned
     * compares equal to text.
     */
    public static final short subtype_text = 0;
    /**
     * 表情
     */
    public static final short subtype_anim = 7;
    /**
     * 文件
     */
    public static final short subtype_file = 5;

    /**
     * This value sits next to subtype_speechRecognize at 10, which is declared further down.
     */
    public static final short subtype_format_text = 11;

    /**
     * 41 to 44 form one consecutive block.
     */
    public static final short subtype_officalAccount = 41;

    public static final short subtype_callingCard = 42;

    public static final short subtype_payCard = 43;

    public static final short subtype_task = 44;

    /**
     * 56 falls inside the 50 to 57 block, between subtype_location at 55 and subtype_oa at 57.
     */
    public static final short subtype_feiyongbaoxiao = 56;

    /**
     * 67 opens a run continued by 68, 69 and 70, all declared later in the class.
     */
    public static final short subtype_meeting = 67;
    /**
     * 智能服务消息
     */
    public static final short subtype_recognition = 68;
    /**
     * 图片消息
     */
    public static final short subtype_image = 1;
    /**
     * 语音消息
     */
    public static final short subtype_voice = 2;
    /**
     * 小视频消息
     */
    public static final short subtype_smallVideo = 3;
    /**
     * 视频
     */
    public static final short subtype_video = 4;
    /**
     * 消息被绑定的消息、应用消息、APP消息
     */
    public static final short subtype_bornText = 50;
    /**
     * Content: 图片消息ID，图片名称
     */
    public static final short subtype_bornImage = 51;
    /**
     * Content: 语音消息ID
     */
    public static final short subtype_bornVoice = 52;
    /**
     * Content: 小视频消息ID
     */
    public static final short subtype_bornSmallVideo = 53;
    /**
     * Content: 视频消息ID
     */
    public static final short subtype_bornVideo = 54;
    /**
     * Content: 位置消息ID
     */
    public static final short subtype_location = 55;
    /**
     * Content: OA消息ID
     * OA消息
     */
    public static final short subtype_oa = 57;

    /**
     * 写死的系统通知
     */
    public static final short subtype_common_system_info = 103;
    /**
     * 背景通知
     */
    public static final short subtype_common_bg_system_notification = 111;
    /**
     * 一般图片
     */
    public static final short subtype_common_Image = 63;
    /**
     * 通用消息--含有头像和昵称。
     */
    public static final short subtype_common = 62;
    /**
     * HT
     * 表单
     */
    public static final short subtype_form = 31;
    /**
     * 外链表单App.
     */
    public static final short subtype_form_native = 32;

    /**
     * 23 lies between the secret variants at 20 to 22 and subtype_share_web at 24.
     */
    public static final short subtype_notification = 23;
    /**
     * 秘密，加密消息 Text加密消息
     */
    public static final short subtype_secret_text = 20;
    /**
     * Image加密消息
     */
    public static final short subtype_secret_image = 21;
    /**
     * File加密消息
     */
    public static final short subtype_secret_file = 22;

    /**
     * 命令消息
     */
    public static final short subtype_command = 60;
    /**
     * HT
     * 分享网页
     */
    public static final short subtype_share_web = 24;
    /**
     * 通知，通知统计
     */
    public static final short subtype_chat_tips = 97;
    /**
     * 发送通知
     */
    public static final short subtype_send = 101;
    /**
     * 已读通知
     */
    public static final short subtype_read = 102;
    /**
     * 红包消息
     */
    public static final short subtype_red_package = 9;

    /**
     * 转账消息
     */
    public static final short subtype_transfer = 8;

    /**
     * 更新用户信息
     */
    public static final short subtype_updateUserInfo = 100;

    /**
     * 75 stands alone; its neighbours 74 and 76 are unused.
     */
    public static final short subtype_zy_task = 75;

    /**
     * 语音识别
     */
    public static final short subtype_speechRecognize = 10;
    /**
     * article，挖一挖等
     */
    public static final short subtype_virtual_chat = 79;

    /**
     * 自定义消息
     * 挖一下 语音识别 跟踪定位 签到
     */
    public static final short subtype_custome = 99;
    /**
     * 跟踪定位 基础
     */
    public static final short subtype_EFMessageItemCWGXBasic = 87;

    /**
     * 消息撤回
     */
    public static final short subtype_recallMessage = 98;
    /**
     * 新通用消息
     */
    public static final short subtype_subtype_general_common_message = 69;
    /**
     * 巡检任务信息
     */
    public static final short subtype_xj_item1 = 70;
    /**
     * HT
     * M空间的消息，发朋友圈 /提醒等
     */
    public static final short subtype_mZoneNotification = 80;
    /**
     * 工序名
     */
    public static final short subtype_gxtask = 81;
    /**
     * HT
     * 有自头像的自定义消息，挖一下，语音识别使用
     */
    public static final short subtype_custom_with_avatar = 88;
    /**
     * HT
     * 没有头像的自定义消息，跟踪定位 签到
     */
    public static final short subtype_custom_without_avatar = 89;
    /**
     * EF
     * 聊天群的公告
     */
    public static final short subtype_masterdata = 301;
    /**
     * EF
     * 智能服务的提醒，直播系统通知
     */
    public static final short subtype_officalAccountRes = 302;
    /**
     * EF
     * App提醒，直播系统通知
     */
    public static final short subtype_App = 303;
    /**
     * EF
     * 资源通知
     */
    public static final short subtype_AppRes = 304;
    /**
     * 简洁版直播，系统角色，平台消息
     */
    public static final short live_System_Msg = 251;
    /**
     * 简洁版会议，系统角色，平台消息
     */
    public static final short meeting_System_Msg = 252;

}
