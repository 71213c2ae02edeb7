// Stand-in for Aliyun push's AliyunMessageIntentService (com.alibaba.sdk.android.push, not served):
// the base of the app's push/AliyunPushIntentService, with the callbacks it overrides. An
// IntentService, so it can be declared in the manifest. Nothing from a push server reaches it here:
// a test hands it a notification or message through CloudPushService.deliverNotification /
// deliverMessage, or starts it with an Intent of ACTION_NOTIFICATION / ACTION_MESSAGE carrying the
// extras "title", "summary" (or "content") and "extraMap" (a HashMap<String, String>).
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    /** For CloudPushService's delivery: gives a service made by hand its Context. */
    void attachContext(Context base) {
        attachBaseContext(base);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            Map<String, String> extraMap = (Map<String, String>) intent.getSerializableExtra("extraMap");
            onNotification(this, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    extraMap != null ? extraMap : new HashMap<>());
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(this, new CPushMessage(intent.getStringExtra("messageId"), intent.getStringExtra("title"),
                    intent.getStringExtra("content"), null));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    /**
     * This stub never calls this or the three callbacks below; the real service calls them when
     * notifications are opened, clicked, received in the app or removed.
     */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
