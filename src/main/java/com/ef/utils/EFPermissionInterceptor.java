package com.ef.utils;

import com.hjq.permissions.IPermissionInterceptor;

/** The app's permission-request interceptor; it keeps the library's own request flow. */
public class EFPermissionInterceptor implements IPermissionInterceptor {
}
