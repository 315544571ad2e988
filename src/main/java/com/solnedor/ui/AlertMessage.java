/*
 * Builds and shows a single-button alert with a title and message, then recolors its buttons once
 * it is on screen. The dialog is returned so the caller can later pass it to hide().
 */
package com.solnedor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * 警告框
 *
 */
public class AlertMessage {


    public static AlertDialog show(String title, String msg, String btnText,Context context) {
        AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(btnText,  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
            }
        });
        // Must run before getButton, because an AlertDialog creates its button views only when it
        // is first shown.
        dialog.show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);//设置确定按钮颜色
        positiveButton.setTextColor(Color.BLUE);

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLACK);
        return dialog;

    }

    public static void hide(AlertDialog dialog) {
        // hide() keeps the dialog instance, so it can be shown again, whereas dismiss() would end
        // it.
        dialog.hide();
    }






}
