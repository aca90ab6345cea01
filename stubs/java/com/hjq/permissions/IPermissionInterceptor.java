/*
 * Stand-in for XXPermissions' IPermissionInterceptor (see XXPermissions): an app's hook around a
 * request; this stand-in calls none.
 */
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
