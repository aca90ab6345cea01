package com.jaltatec.taskcomps.utils;

import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.service.Registry;

/**
 * Addresses of the flow-task services, built from the settings (OSPTaskURL, csBZCreateBillServerUrl
 * and the format-file folder).
 */
public class TaskConstant {

    private static String ospTaskUrl() {
        return EnvironmentVariable.getProperty("OSPTaskURL", "");
    }

    /** The base of relative flow icons, with its trailing "/". */
    public static String getOSPTaskBaseURl() {
        return ospTaskUrl() + "/";
    }

    /** The bill server that holds image attachments (CtrlService). */
    public static String getImageAttachmentsBaseURl() {
        return EnvironmentVariable.getProperty("csBZCreateBillServerUrl", "");
    }

    /** The folder of the bill format files (formName.xml). */
    public static String getTaskFormXMLDir() {
        return EnvironmentVariable.getProperty(Registry.class.getName() + ":dirName");
    }

    /** The nodes a task may be sent back to. */
    public static String getTaskBackNodeUrl() {
        return ospTaskUrl() + "/rest/task/v1/backNodes";
    }

    /** Sends a task back to a chosen node. */
    public static String getTaskBack2nodeUrl() {
        return ospTaskUrl() + "/rest/task/v1/back2node";
    }

    /** One page of the user's bills (pending, processed or his own). */
    public static String getTaskListUrl() {
        return ospTaskUrl() + "/rest/task/v1/list";
    }

    /** Approves the given tasks. */
    public static String getTaskSubmitUrl() {
        return ospTaskUrl() + "/rest/task/v1/submit";
    }

    /** Rejects the given tasks (back to the maker). */
    public static String getTaskBackUrl() {
        return ospTaskUrl() + "/rest/task/v1/back";
    }

    /** Takes back the given processed tasks. */
    public static String getTaskRetakeUrl() {
        return ospTaskUrl() + "/rest/task/v1/retake";
    }
}
