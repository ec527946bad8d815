// Stand-in for Kongzue dialog v2 in this project: a two-button android.app.AlertDialog with title and message.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    private final AlertDialog dialog;

    private SelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SelectDialog show(Context context, String title, String message,
                                    String okText, DialogInterface.OnClickListener onOkClick,
                                    String cancelText, DialogInterface.OnClickListener onCancelClick) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, onOkClick)
                .setNegativeButton(cancelText, onCancelClick)
                .show();
        return new SelectDialog(dialog);
    }

    public SelectDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
