/*
 * Builds and tracks the app's dialogs and toasts through two static fields shared by every call.
 * createHtmlDialog returns an unshown dialog: its OK button cancels it and then runs the confirm
 * callback, and its cancel button only cancels it. showProgressDialog shows a single shared
 * progress dialog and dismissProgressDialog hides it. These methods touch views, so they belong on
 * the UI thread.
 */
package com.norteren.searchimage.image;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.ui.BaseApplication;
import com.norteren.searchimage.widget.ViewProgressBar;

/**
 * UI控件操作助手
 */
public final class UiHelper {

    private static Dialog progressDialog;
    private static Toast toast;

    // 创建支持HTML的对话框
    public static Dialog createHtmlDialog(Activity ownerActivity, String content, ConfirmCallback callback) {
        View view = LayoutInflater.from(ownerActivity).inflate(R.layout.widget_alert_dialog, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.alert_message);
        // The content is parsed as HTML, so tags in it are rendered rather than shown as text.
        tvMessage.setText(Html.fromHtml(content));
        TextView tvTitle = (TextView) view.findViewById(R.id.alert_title);
        tvTitle.setVisibility(View.GONE);
        Dialog dialog = new Dialog(ownerActivity, R.style.dialog);
        dialog.setContentView(view);
        TextView tvConfirm = (TextView) view.findViewById(R.id.alert_ok);
        tvConfirm.setOnClickListener(new ConfirmClickListener(dialog, callback));
        TextView tvDismiss = (TextView) view.findViewById(R.id.alert_cancel);
        tvDismiss.setOnClickListener(new DismissClickListener(dialog, callback));

        return dialog;
    }

    // 显示短时间弹出框
    public static void showToast(String message) {
        // One Toast is reused, so a new message replaces the text of the current one instead of
        // queueing another.
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getContext().getResources().getString(resId));
    }

    // 显示操作等待的进度条
    public static void showProgressDialog(Activity ownerActivity, final CancelCallback cancelCallback) {
        // Does nothing while the dialog is already showing, so the earlier cancel callback stays
        // in place.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // A new dialog is built when none exists or the old one reports no owner activity.
            // Touches outside it never cancel it.
            if (progressDialog == null || progressDialog.getOwnerActivity() == null) {
                progressDialog = new Dialog(ownerActivity, R.style.dialog);
                progressDialog.setCanceledOnTouchOutside(false);
                ViewProgressBar progressBar = new ViewProgressBar(BaseApplication.getContext());
                progressDialog.setContentView(progressBar);
            }
            // The listener is replaced on each showing, so a back-key cancel runs the callback
            // passed in this call.
            progressDialog.setOnCancelListener(new DialogCancelListener(cancelCallback));
            // A null ownerActivity leaves the dialog unshown.
            if (!progressDialog.isShowing() && ownerActivity != null) {
                progressDialog.show();
            }

        }
    }

    // 取消正在显示的提示
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    // 隐藏操作等待的进度条
    public static void dismissProgressDialog() {
        // dismiss, unlike cancel, does not run the cancel listener, so CancelCallback fires only
        // when the dialog is cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
