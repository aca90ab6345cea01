package com.ef.utils;

import com.pf.utilcode.util.FileIOUtils;

import java.io.File;

/** File helpers of the app framework. */
public class FileUtils {

    /** The icon of a file from its name's extension: documents, pictures, audio, video, else unknown. */
    public static int getFileIcon(String fileName) {
        String type = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        switch (type) {
            case "doc": case "docx":
                return com.ef.mobilemanager.R.drawable.word;
            case "xls": case "xlsx":
                return com.ef.mobilemanager.R.drawable.excel;
            case "ppt": case "pptx":
                return com.ef.mobilemanager.R.drawable.ppt;
            case "pdf":
                return com.ef.mobilemanager.R.drawable.pdf;
            case "txt":
                return com.ef.mobilemanager.R.drawable.txt;
            case "zip": case "rar": case "7z":
                return com.ef.mobilemanager.R.drawable.rar;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return com.ef.mobilemanager.R.drawable.picture;
            case "mp3": case "wav": case "m4a": case "amr":
                return com.ef.mobilemanager.R.drawable.audio;
            case "mp4": case "3gp": case "avi": case "mov":
                return com.ef.mobilemanager.R.drawable.video;
            case "apk":
                return com.ef.mobilemanager.R.drawable.apk;
            default:
                return com.ef.mobilemanager.R.drawable.unknow;
        }
    }

    /** The whole file as UTF-8 text, or null when it is missing or cannot be read. */
    public static String readTextFile(String path) {
        return FileIOUtils.readFile2String(new File(path));
    }
}
