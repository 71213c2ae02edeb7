// Stand-in for Aliyun push's CustomNotificationBuilder (com.alibaba.sdk.android.push.notification,
// not served): only the members the app calls; it keeps the styles by id.
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
    private final Map<Integer, BasicCustomPushNotification> styles = new HashMap<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        if (notification == null) return false;
        styles.put(id, notification);
        return true;
    }
}
