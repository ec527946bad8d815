// Stand-in for Kongzue dialog v2 in this project: one shared non-cancelable progress dialog with a tip.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {

    private static WaitDialog current;

    private final ProgressDialog dialog;

    private WaitDialog(Context context, String tip) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(tip);
        dialog.setCancelable(false);
    }

    public static WaitDialog show(Context context, String tip) {
        dismiss();
        current = new WaitDialog(context, tip);
        current.dialog.show();
        return current;
    }

    public static void dismiss() {
        if (current != null) {
            current.dialog.dismiss();
            current = null;
        }
    }
}
