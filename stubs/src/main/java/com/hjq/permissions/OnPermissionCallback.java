// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions 26.x, not served): the one
// callback the app implements. A Java interface, so the app's overrides with List, MutableList and
// List<IPermission?> all fit.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
