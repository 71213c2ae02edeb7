// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served): a WeChat sign-in service,
// not rebuilt; only the members the app calls. Answers come through the listener on the main
// thread, after the call returns (onStart first), as WeChat's would.
// - getPlatformInfo: onComplete(platform, 2, {"openid", "uid"}) with the openid a test put in
//   nextOpenId (used once, then cleared); with none set, onError (nobody signed in to WeChat).
// - deleteOauth: onComplete(platform, 1, empty map).
// - onActivityResult: nothing to do.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Test hook: the openid the next getPlatformInfo answers with; null = it answers onError. */
    public static volatile String nextOpenId;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) this.config = config;
    }

    /**
     * No WeChat sign-in happens here, unlike Umeng, which opens WeChat; the answer comes only from
     * nextOpenId.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        final String openId = nextOpenId;
        nextOpenId = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (openId == null) {
                listener.onError(platform, 2, new IllegalStateException("WeChat sign-in is not available"));
            } else {
                Map<String, String> data = new HashMap<>();
                data.put("openid", openId);
                data.put("uid", openId);
                listener.onComplete(platform, 2, data);
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 1, new HashMap<>());
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
