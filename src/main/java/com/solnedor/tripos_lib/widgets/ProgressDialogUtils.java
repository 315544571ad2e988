/*
 * Shows and dismisses one progress dialog held in a single static field. showProgressDialog
 * replaces any showing dialog with a new one on the activity's UI thread. hideProgressDialog only
 * dismisses it and keeps the reference, while destroyProgressDialog also clears the reference so
 * the activity is no longer held.
 */
package com.solnedor.tripos_lib.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.solnedor.tripos_lib.R;
import com.solnedor.tripos_lib.utils.Logger;

public class ProgressDialogUtils {
    /**
     * Only one dialog exists at a time: every show overwrites this field, so hide and destroy act
     * on the most recently created dialog.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        // 仅在有效的活动中显示，并确保在UI线程上运行
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
                        // A zero ARGB colour makes the window background fully transparent, so
                        // only the styled dialog content is drawn.
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                        progressDialog.setMessage(message);
                        progressDialog.setCancelable(true);
                        try {
                            // Re-checked inside the posted Runnable because the activity may have
                            // started finishing between posting and running. A failure in show()
                            // is logged rather than thrown.
                            if(!((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && !progressDialog.isShowing()){
                                progressDialog.show();
                            }
                        }catch (Exception e){
                            Logger.e("ProgressDialogUtils", "show failed: " +  e.getMessage());
                        }
                    }
                });
            }
        }
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void destroyProgressDialog() {
        if (progressDialog != null) {
            Context context = progressDialog.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The dialog of a finishing or destroyed activity is not dismissed, but the
                // reference is still cleared below either way.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    progressDialog.dismiss();
                }
            }else {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
