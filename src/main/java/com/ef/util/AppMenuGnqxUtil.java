package com.ef.util;

/**
 * Base of the app's menu permission (gnqx) helper, MenuGnqxUtil.
 */
public class AppMenuGnqxUtil {
}
