/*
 * Turns an incoming share intent into a ShareContent holding a web page, plain text, or a list of
 * images. handleIntent dispatches on action and MIME type. A single shared image that also carries
 * text is first tried as a web page. For web content the object is returned at once, while a pool
 * thread resolves one redirect, probes for a site icon and writes imgUrl into the same object
 * later. A reader may therefore see a null imgUrl at first.
 */
package com.ef.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.chat.R;
import com.ef.chat.model.ShareContent;
import com.ef.mobile.model.UriFileBean;
import com.ef.mobile.utils.UriFileProcessor;
import com.ef.utils.AndroidQFileUtils;
import com.ef.utils.ResStringUtil;
import com.jaltatec.util.ToastUtil;
import com.pf.utilcode.util.LogUtils;
import com.utilcode.util.JFStringUtil;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Description:处理分享进应用的意图
 */

public class HandleShareIntentUtil {
    private static final String TAG = "HandleShareIntentUtil";

    /**
     * Type codes stored in ShareContent.getType and compared by callers.
     */
    public static final int SHARE_TYPE_TEXT = 0;//分享进来的字符串
    public static final int SHARE_TYPE_IMAGE = 1;//分享进来的图片
    public static final int SHARE_TYPE_WEB = 2;//分享进来的网页
    public static final int SHARE_TYPE_MALL_ITEM = 5;//商城的商品

    /**
     * 处理分享进应用的意图的入口
     *
     * @param context
     * @param intent
     * @return
     */
    public static ShareContent handleIntent(Context context, Intent intent) {
        // Action and type may both be null; each branch checks them before comparing.
        String action = intent.getAction();
        String type = intent.getType();
        if (null != action && action.equals(Intent.ACTION_SEND) && null != type && type.startsWith("image/")) {

            // A single image with text counts as a web share only when a URL is found. No URL, or
            // an exception, falls through to image handling.
            if (intent.hasExtra(Intent.EXTRA_TEXT)) {//有网站链接
                try {
                    ShareContent shareContent = handleIntentForWeb(intent);
                    if (shareContent.getType() == SHARE_TYPE_WEB) return shareContent;
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
            return handleIntentForImage(context, intent, false);
        }
        // Several images go through the multiple-picture path, which reads the stream list.
        if (null != action && action.equals(Intent.ACTION_SEND_MULTIPLE) && null != type && type.startsWith("image/")) {
            return handleIntentForImage(context, intent, true);
        }
        // A text share becomes web or plain text. An exception here makes the method return null.
        if (null != action && action.equals(Intent.ACTION_SEND) && null != type && type.startsWith("text/")) {
            try {
                return handleIntentForWeb(intent);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // Any other action or MIME type, or a failed text share, yields null.
        return null;
    }


    /**
     * 处理分享过来的网页
     *
     * @param intent
     * @return
     */
    private static ShareContent handleIntentForWeb(Intent intent) throws Exception {
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);

        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String url = null;
        // An explicit "url" extra wins over a URL extracted from the text. Without either, the
        // share is plain text.
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        } else if (!JFStringUtil.getCompleteUrl(text).equals("")) {
            url = JFStringUtil.getCompleteUrl(text);
        }
        final ShareContent shareContent = new ShareContent();
        if (null != url) {//有网页链接的
            shareContent.setType(SHARE_TYPE_WEB);
            shareContent.setUrl(url);
            shareContent.setText(text);
            // The subject is the first non-empty of title and subject; otherwise it is the whole
            // shared text.
            if (null != title && !title.equals("")) {
                shareContent.setSubject(title);
            } else if (null != subject && !subject.equals("")) {
                shareContent.setSubject(subject);
            } else {
                shareContent.setSubject(text);
            }
            final String pageUrl = url;
            // Runs in the background and writes into the already-returned object. A failure only
            // logs and leaves imgUrl unset.
            ThreadPoolUtils.execute(new ThreadPoolUtils.Task() {
                @Override
                protected void work() {
                    try {
                        String imgUrl = getIconUrlString(pageUrl);
                        shareContent.setImgUrl(imgUrl);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            });
        } else {//纯文字的
            shareContent.setType(SHARE_TYPE_TEXT);
            shareContent.setText(text);
        }

        return shareContent;
    }

    /**
     * 处理分享过来的图片
     *
     * @param context
     * @param intent
     * @param isMultiplePicture 分享进来的是否是多张图片,默认是false,这样只处理一张
     * @return
     */
    private static ShareContent handleIntentForImage(Context context, Intent intent, boolean isMultiplePicture) {
        ShareContent shareContent = new ShareContent();
        shareContent.setType(SHARE_TYPE_IMAGE);
        ArrayList<Uri> beanList = new ArrayList<>();
        if (isMultiplePicture) {
            // getParcelableArrayListExtra can return null, which the null check below handles.
            beanList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

        } else {
            Uri uri = intent
                    .getParcelableExtra(Intent.EXTRA_STREAM);
            // A missing stream adds a null entry. Calling getScheme on it then throws inside the
            // loop and shows the read-failure toast.
            beanList.add(uri);
        }
        ArrayList<String> pictureList = new ArrayList<>();
        ArrayList<UriFileBean> uriFileBeanList = new ArrayList<>();
        if (null != beanList) {
            for (int i = 0; i < beanList.size(); i++) {
                try {
                    Uri uri = beanList.get(i);
                    // file: URIs are converted to content URIs first, and entries whose conversion
                    // returns null are skipped silently.
                    if ("file".equals(uri.getScheme())) {
                        uri = AndroidQFileUtils.getFileUri(uri.getPath());
                        if (uri == null) {
                            continue;
                        }
                    }
                    UriFileBean uriFileBean = UriFileProcessor.getUriFileBeanByUri(uri);
                    // The limit is checked before adding, so a tenth picture triggers the toast
                    // and stops the loop. Only entries with a file path count toward the nine,
                    // while uriFileBeanList receives every bean read.
                    if (pictureList.size() >= 9) {
                        ToastUtil.showToast(context, R.string.wechatview_no_more_nine_image);
                        break;
                    }
                    if (uriFileBean.getFilePath() != null)
                        pictureList.add(uriFileBean.getFilePath());
                    uriFileBeanList.add(uriFileBean);
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.wechatview_get_image_info_fail);
                    LogUtils.e(e);
                }
            }
            shareContent.setPictureList(pictureList);
            shareContent.setUriFileBeanList(uriFileBeanList);
        }
        // The text is always this fixed string resource, whatever text the intent carried.
        shareContent.setText(ResStringUtil.getString(R.string.wrchatview_image_kh));
        return shareContent;
    }

    /**
     * 寻找本网页网站图标的地址
     *
     * @param pageUrl
     * @return
     */
    private static String getIconUrlString(String pageUrl) throws Exception {
        // One redirect hop is resolved first so the icon is looked up on the final host.
        pageUrl = getFinalUrl(pageUrl);
        URL url = new URL(pageUrl);
        String iconUrl = url.getProtocol() + "://" + url.getHost() + "/favicon.ico";
        //如果第一个图标地址获取到了,则返回此图标地址
        if (hasFavicon(iconUrl)) {
            return iconUrl;
        }
        //如果第一个图标地址获取不到,则获取此网址的wap地址的图标
        String wapUrl = handleWapUrl(iconUrl);
        LogUtils.i(TAG, "handle wap url,before: " + iconUrl + "\n" +
                " after: " + wapUrl);
        //如果处理成wap地址对应图标与原网址不同则再处理
        if (!TextUtils.equals(iconUrl, wapUrl)) {
            if (hasFavicon(wapUrl)) {
                return wapUrl;
            }
        }
        //都获取不到则返回重定向后的网址
        return pageUrl;
    }

    private static boolean hasFavicon(String demoUrl) throws Exception {
        // An icon counts only on HTTP 200 with a positive Content-Length, so an unknown length
        // (-1) counts as no icon.
        HttpURLConnection conn = (HttpURLConnection) new URL(demoUrl).openConnection();
        try {
            return HttpURLConnection.HTTP_OK == conn
                    .getResponseCode()
                    && conn.getContentLength() > 0;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 获取重定向之后的Url网址
     *
     * @param url url地址
     * @return 重定向地址
     */
    private static String getFinalUrl(String url) {
        HttpURLConnection conn = null;
        try {
            // 打开连接conn
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 连接
            conn.connect();
            // 根据状态码为30x，判断地址是否发生重定向
            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 判断重定向地址是否是网址
                String redirectUrl = conn.getHeaderField("Location");
                return redirectUrl.contains("http") ? redirectUrl : url + "/" + redirectUrl;
            } else {
                // 没有重定向地址，返回原地址
                return url;
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        } finally {
            // 关闭conn连接
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached after an exception; the original URL is returned.
        return url;
    }

    /**
     * 处理wap地址
     *
     * @param url
     * @return
     */
    private static String handleWapUrl(String url) throws MalformedURLException {

        // 检测是否包含 "://m."
        if (!TextUtils.isEmpty(url) && url.contains("://m.")) {
            return url.replaceFirst("://m.", "://www.");
        }
        // 检测是否包含 ".m."
        if (!TextUtils.isEmpty(url) && url.contains(".m.")) {
            final URL urlInstance = new URL(url);
            return urlInstance.getProtocol() +
                    "://www." +
                    url.substring(url.indexOf(".m.") + 3);
        }

        return url;
    }
}
