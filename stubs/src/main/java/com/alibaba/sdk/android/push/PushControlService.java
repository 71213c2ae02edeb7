// Stand-in for Aliyun push's PushControlService (com.alibaba.sdk.android.push, not served): only the
// members the app calls. The set listener hears onConnect when CloudPushService.register succeeds.
package com.alibaba.sdk.android.push;

public class PushControlService {
    public interface ConnectionChangeListener {
        void onConnect();

        /**
         * This stub never calls this; the real SDK calls it when the connection drops.
         */
        void onDisconnect(String errorCode, String errorMessage);
    }

    private ConnectionChangeListener listener;

    public void setConnectionChangeListener(ConnectionChangeListener listener) {
        this.listener = listener;
    }

    void connected() {
        if (listener != null) listener.onConnect();
    }
}
