// Stand-in for Aliyun push's BasicCustomPushNotification (com.alibaba.sdk.android.push.notification,
// not served): only the properties the app sets; the stand-in shows no notifications itself.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int remindType;
    private int statusBarDrawable;

    public int getRemindType() { return remindType; }

    public void setRemindType(int remindType) { this.remindType = remindType; }

    public int getStatusBarDrawable() { return statusBarDrawable; }

    public void setStatusBarDrawable(int statusBarDrawable) { this.statusBarDrawable = statusBarDrawable; }
}
