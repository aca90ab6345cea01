package com.jaltatec.taskcomps.utils;

import com.jaltatec.taskcomps.bean.TaskListDataBean;

/** Addresses of a bill's images on the bill server. */
public class TaskImageAffixUtils {

    /**
     * The image itself (its download URL), or its thumbnail from the bill server's image service;
     * without an object id the thumbnail falls back to the download URL.
     */
    public static String getImageUrl(TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean bean, boolean thumbnail) {
        String objectId = bean.getF_OBJECTID();
        if (!thumbnail || objectId == null || objectId.isEmpty()) {
            return TaskStringUtil.null2Length0(bean.getDownloadUrl());
        }
        return TaskConstant.getImageAttachmentsBaseURl()
                + "/CtrlService?action=loadImage&ServiceKey=SYS_IMAGE_DOWNLOAD&F_OBJECTID=" + objectId;
    }
}
