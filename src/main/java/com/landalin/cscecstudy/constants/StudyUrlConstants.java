/*
 * Holds the service base addresses and the page addresses built from them. Each base is read from
 * EnvironmentVariable under its own property key. Each page address is the matching base plus a
 * fixed path, often ending in a query key or path segment so that callers can append an
 * identifier. All fields are static finals, so every value is fixed once, when the class is first
 * initialized.
 */
package com.landalin.cscecstudy.constants;

import com.jaltatec.constant.EnvironmentVariable;

@SuppressWarnings("ALL")
public class StudyUrlConstants {
    /**
     * 安全平台baseurl
     */
    public static final String BASE_URL_SAFEPLAT = EnvironmentVariable.getProperty( "csSafePlatBaseUrl", "" );

    /**
     * OSPbaseurl
     */
    public static final String BASE_URL_OSP = EnvironmentVariable.getProperty( "csSafeStudyBaseUrl", "" );

    /**
     * 安全绩效评价baseurl
     */
    public static final String BASE_URL_KHPJ = EnvironmentVariable.getProperty( "csAssessmentEvaluationBaseUrl", "" );

    public static final String AQPT_REQUEST_KEY = "isp";//安全平台拼接参数的key


    /**
     * 文件下载基地址
     */
    public static final String BASE_URL_FASTDFS = EnvironmentVariable.getProperty( "csSafePlatFastDFSBaseUrl", "" );

    /**
     * 文件下载基地址图片
     */
    public static final String BASE_URL_FASTDFS_IMAGE = EnvironmentVariable.getProperty( "csSafePlatImageFastDFSBaseUrl", "" );

    /**
     * 文件下载基地址视频
     */
    public static final String BASE_URL_FASTDFS_VIDEO = EnvironmentVariable.getProperty( "csSafePlatVideoFastDFSBaseUrl", "" );

    /**
     * 文件下载基地址预览
     */
    public static final String BASE_URL_PREVIEW = EnvironmentVariable.getProperty( "csSafeFilePreviewBaseUrl", "" );

    /**
     * 要闻资讯的分享地址,OSP分享页面
     */
    public static final String XWZX_SHARE_URL = BASE_URL_OSP + "Sharepage/xxqa/index.html#/xwzx/detail?F_GUID=";
    /**
     * 法规标准的分享地址,OSP分享页面
     */
    public static final String FGBZ_SHARE_URL = BASE_URL_OSP + "Sharepage/xxqa/index.html#/fgbz/detail?";
    /**
     * 课程管理的分享地址,OSP分享页面
     */
    public static final String KCGL_SHARE_URL = BASE_URL_OSP + "Sharepage/xxqa/index.html#/course/CourseDetail?F_GUID=";

    /**
     * ppt的分享地址
     */
    public static final String PPT_SHARE_URL = BASE_URL_SAFEPLAT + "mscreen/index.html#/course/PPTDetail?showFooter=1&F_BH=";

    /**
     * 跳转到绩效评价
     */
    public static final String KHPJ_URL = BASE_URL_SAFEPLAT + "mobile/index.html#/evaluation/perevaluation/ry/";
    /**
     * 我的考试
     */
    public static final String MY_EXAM_URL = BASE_URL_SAFEPLAT + "mobile/index.html#/statistic/leantosafe/examination";
    /**
     * 安全荣誉
     */
    public static final String AQRY_URL = BASE_URL_SAFEPLAT + "mobile/index.html#/securitySituation/safetyhonor";
    /**
     * 试题管理
     */
    public static final String STGL_URL = BASE_URL_SAFEPLAT + "mobile/index.html#/question";
    /**
     * 要闻资讯跳转到正文地址
     */
    public static final String XWZX_ZW_URL = BASE_URL_OSP + "ueditor/dialogs/webcontent/webcontent.html?guid=";
}
