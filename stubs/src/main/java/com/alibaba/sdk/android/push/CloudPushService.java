// Stand-in for Aliyun push's CloudPushService (com.alibaba.sdk.android.push, not served): only the
// members the app calls, written from MainActivity; a plain stand-in, no push server.
// - register answers onSuccess at once with a device id made on this device (a random UUID kept in
//   the SharedPreferences file "aliyun_push_stub"), and the PushControlService listener hears
//   onConnect. getDeviceId() returns that id (null before the first register).
// - bindAccount answers onSuccess for a non-empty account once registered, else onFailed.
// - Test hooks: deliverNotification / deliverMessage hand a push to the class given to
//   setPushIntentService (an instance made on the spot with the registered Context, calling its
//   onNotification / onMessage on the calling thread); getBoundAccount() is the last bound account.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudPushService {
    private Context context;
    private Class<? extends AliyunMessageIntentService> intentService;
    private String boundAccount;

    /** Made once by PushServiceFactory. */
    public CloudPushService() {}

    /** PushServiceFactory.init hands over the Context here. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("aliyun_push_stub", Context.MODE_PRIVATE);
    }

    /**
     * The level is ignored in this stub, unlike the real SDK, which logs at the level given.
     */
    public void setLogLevel(int level) {}

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        intentService = service;
    }

    /**
     * This and setNotificationSmallIcon drop the icon here; the real SDK uses it on the
     * notifications it shows.
     */
    public void setNotificationLargeIcon(Bitmap icon) {}

    public void setNotificationSmallIcon(int iconId) {}

    public void register(Context context, CommonCallback callback) {
        init(context);
        String id = prefs().getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("deviceId", id).apply();
        }
        if (callback != null) callback.onSuccess("success");
        PushServiceFactory.getPushControlService().connected();
    }

    public String getDeviceId() {
        return context == null ? null : prefs().getString("deviceId", null);
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (getDeviceId() == null) {
            if (callback != null) callback.onFailed("not_registered", "register first");
        } else if (account == null || account.isEmpty()) {
            if (callback != null) callback.onFailed("account_empty", "account is empty");
        } else {
            boundAccount = account;
            if (callback != null) callback.onSuccess(account);
        }
    }

    private AliyunMessageIntentService newIntentService() {
        if (intentService == null || context == null) {
            throw new IllegalStateException("setPushIntentService and register (or init) first");
        }
        try {
            AliyunMessageIntentService service = intentService.getDeclaredConstructor().newInstance();
            service.attachContext(context);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + intentService.getName(), e);
        }
    }

    /** Test hook: a notification arrives (see the top of the file). */
    public static void deliverNotification(String title, String summary, Map<String, String> extraMap) {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        push.newIntentService().onNotification(push.context, title, summary,
                extraMap != null ? extraMap : new HashMap<>());
    }

    /** Test hook: a message arrives (see the top of the file). */
    public static void deliverMessage(String title, String content) {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        push.newIntentService().onMessage(push.context,
                new CPushMessage(UUID.randomUUID().toString(), title, content, null));
    }

    /** Test hook: the account last bound with bindAccount, or null. */
    public static String getBoundAccount() {
        return PushServiceFactory.getCloudPushService().boundAccount;
    }
}
