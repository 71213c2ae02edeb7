// Stand-in for UnionPay's UPPayAssistEx (com.unionpay, a vendor jar, not on any registry): a
// billing service, not rebuilt; only startPay, which the app calls from PayActivity.
// The real SDK opens UnionPay's pay screen and the outcome comes back to the calling activity's
// onActivityResult with the extra "pay_result" ("success", "fail" or "cancel"). Here nothing is
// opened and nothing is paid: startPay posts to the main thread a call of the activity's own
// onActivityResult(10, RESULT_OK, data) whose "pay_result" is nextPayResult, which is "cancel"
// unless a test set it first (it goes back to "cancel" after each call). So by default the app
// sees an unpaid, cancelled payment; only a test's own call can make it report "success".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Request code the result arrives with. */
    public static final int REQUEST_CODE = 10;

    /** Test hook: the "pay_result" the next startPay reports ("success", "fail" or "cancel"). */
    public static volatile String nextPayResult = "cancel";
    /** Test hook: the order token (tn) and mode of the last startPay. */
    public static volatile String lastTn;
    public static volatile String lastMode;

    private UPPayAssistEx() {}

    /** Returns 0 when the result will be delivered, -1 when the context is not an Activity. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        lastMode = mode;
        String result = nextPayResult;
        nextPayResult = "cancel";
        if (!(context instanceof Activity)) return -1;
        Activity activity = (Activity) context;
        Intent data = new Intent().putExtra("pay_result", result);
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, data));
        return 0;
    }

    private static void deliver(Activity activity, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the UnionPay result", e);
        }
    }
}
