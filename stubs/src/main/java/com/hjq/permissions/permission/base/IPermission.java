// Stand-in for XXPermissions' IPermission (com.hjq.permissions 26.x, not served): the app only
// uses the type; these members are what the stand-in XXPermissions needs to check and request one.
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;

public interface IPermission {
    String getPermissionName();

    boolean isGrantedPermission(Context context);

    /** The name to ask for through the system dialog, or null when a settings page grants it. */
    String getRequestName(Context context);

    /** The settings page that grants it (used when getRequestName is null). */
    Intent getSettingIntent(Context context);
}
