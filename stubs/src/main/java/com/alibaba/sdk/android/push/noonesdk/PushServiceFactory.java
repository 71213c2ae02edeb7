// Stand-in for Aliyun push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk, not served):
// only the members the app calls; hands out one CloudPushService and one PushControlService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushControlService;

public class PushServiceFactory {
    private static final CloudPushService CLOUD_PUSH_SERVICE = new CloudPushService();
    private static final PushControlService PUSH_CONTROL_SERVICE = new PushControlService();

    private PushServiceFactory() {}

    public static void init(Context context) {
        CLOUD_PUSH_SERVICE.init(context);
    }

    public static CloudPushService getCloudPushService() {
        return CLOUD_PUSH_SERVICE;
    }

    public static PushControlService getPushControlService() {
        return PUSH_CONTROL_SERVICE;
    }
}
