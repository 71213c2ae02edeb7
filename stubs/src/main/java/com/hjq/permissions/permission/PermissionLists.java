// Stand-in for XXPermissions' PermissionLists (com.hjq.permissions 26.x, not served): only the four
// permissions the app asks for, written from its callers. Camera and read-media-images are runtime
// permissions (read-media-images is READ_EXTERNAL_STORAGE before Android 13); notifications and
// installing packages are granted on a settings page.
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;

import com.hjq.permissions.permission.base.IPermission;

/**
 * Each factory call makes a new IPermission: the Runtime ones have a request name and are checked
 * with checkSelfPermission, while the Special ones return a null request name, which sends them to
 * the settings screen their intent opens, and each checks its own grant state (package installs
 * always count as granted below API 26).
 */
public final class PermissionLists {
    private PermissionLists() {}

    public static IPermission getCameraPermission() {
        return new Runtime(Manifest.permission.CAMERA, Manifest.permission.CAMERA);
    }

    public static IPermission getReadMediaImagesPermission() {
        return new Runtime("android.permission.READ_MEDIA_IMAGES",
                Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                        : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getNotificationServicePermission() {
        return new Special("android.permission.NOTIFICATION_SERVICE") {
            @Override public boolean isGrantedPermission(Context context) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }

            @Override public Intent getSettingIntent(Context context) {
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
        };
    }

    public static IPermission getRequestInstallPackagesPermission() {
        return new Special(Manifest.permission.REQUEST_INSTALL_PACKAGES) {
            @Override public boolean isGrantedPermission(Context context) {
                return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
            }

            @Override public Intent getSettingIntent(Context context) {
                return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
            }
        };
    }

    private static final class Runtime implements IPermission {
        private final String name;
        private final String requestName;

        Runtime(String name, String requestName) {
            this.name = name;
            this.requestName = requestName;
        }

        @Override public String getPermissionName() { return name; }

        @Override public boolean isGrantedPermission(Context context) {
            return ContextCompat.checkSelfPermission(context, requestName) == PackageManager.PERMISSION_GRANTED;
        }

        @Override public String getRequestName(Context context) { return requestName; }

        @Override public Intent getSettingIntent(Context context) { return null; }

        @Override public String toString() { return name; }
    }

    private abstract static class Special implements IPermission {
        private final String name;

        Special(String name) { this.name = name; }

        @Override public String getPermissionName() { return name; }

        @Override public String getRequestName(Context context) { return null; }

        @Override public String toString() { return name; }
    }
}
