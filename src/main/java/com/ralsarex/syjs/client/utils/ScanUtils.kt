package com.ralsarex.syjs.client.utils

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.huawei.hms.hmsscankit.ScanUtil
import com.ralsarex.syjs.client.extensions.showToast

/** Request code of the scan screen; BrowserActivity.onActivityResult waits for this one. */
private const val REQUEST_CODE_SCAN = 10086

/**
 * Opens the QR scan screen once the camera permission is granted. The result comes back to
 * [activity]'s onActivityResult under request code 10086, in ScanUtil.RESULT.
 */
fun realScan(activity: Activity) {
    XXPermissions.with(activity)
        .permission(PermissionLists.getCameraPermission())
        .request(object : OnPermissionCallback {
            override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                // Any denied permission stops the scan; only a toast is shown.
                if (deniedList.isNotEmpty()) {
                    activity.showToast("获取相机权限失败，请前往设置处理")
                    return
                }
                // Null options start the scan with the kit's defaults.
                ScanUtil.startScan(activity, REQUEST_CODE_SCAN, null)
            }
        })
}
