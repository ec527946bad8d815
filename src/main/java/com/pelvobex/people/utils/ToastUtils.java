/*
 * Shows short toasts through the application context stored by init, which must run first. A call
 * made off the main thread is reposted through a Handler bound to the main looper.
 */
package com.pelvobex.people.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Safe from any thread: the toast is always shown on the main thread.
     */
    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The posted lambda calls showToast again, and this time the main-looper check passes.
            MAIN.post(() -> showToast(msg));
        }
    }
}
