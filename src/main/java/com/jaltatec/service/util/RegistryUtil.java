package com.jaltatec.service.util;

import android.util.Log;

import org.w3c.dom.Element;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the registry folder's XML files (the mobile format files and the registry entries).
 */
public class RegistryUtil {

    private static final String TAG = "RegistryUtil";

    /**
     * The root element of the XML file at absPath, or null when it is missing or does not parse.
     */
    public static Element parseFmtXml(String absPath) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(absPath))
                    .getDocumentElement();
        } catch (Exception e) {
            Log.e(TAG, "registry file not read: " + absPath, e);
            return null;
        }
    }
}
