package com.ef.frame.utils;

public class Constants {

    /** The EAI service that answers logins. */
    public static final String EAI_SERVICE = "EAIServer";

    /** Which resource bundle a login asks the EAI server about. */
    public static final String Resource_Key = "mobile_res";

    /** File name of the downloaded resource bundle. */
    public static final String ResFileName = "res.zip";
}
