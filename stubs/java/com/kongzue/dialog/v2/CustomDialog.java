// Stand-in for Kongzue dialog v2 in this project: an android.app.Dialog showing the given layout, bound by the caller.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class CustomDialog {

    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private final Dialog dialog;

    private CustomDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static CustomDialog show(Context context, int layoutResId, BindView bindView) {
        CustomDialog customDialog = new CustomDialog(context);
        View rootView = LayoutInflater.from(context).inflate(layoutResId, null);
        customDialog.dialog.setContentView(rootView);
        customDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (bindView != null) {
            bindView.onBind(customDialog, rootView);
        }
        customDialog.dialog.show();
        return customDialog;
    }

    public void doDismiss() {
        dialog.dismiss();
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
