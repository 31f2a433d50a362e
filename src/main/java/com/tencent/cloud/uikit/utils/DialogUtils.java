/*
 * Shows AlertDialogs built from string resources or plain text, and a shared long toast. sToast is
 * built when the class loads. showToast either sets a custom view on it for an Activity, or
 * replaces it with a plain text toast for other contexts.
 */
package com.tencent.cloud.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.UtilServices;
import com.tencent.cloud.uikit.R;

/**
 * des:对话框
 *
 */
public class DialogUtils {
    /**
     * Never cleared in this class, so every Activity call of showToast reuses the same object.
     */
    private static Toast sToast;

    static {
        init(UtilServices.getContext());
    }

    private static void init(Context context) {
        sToast = new Toast(context);
        sToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        sToast.setDuration(Toast.LENGTH_LONG);
    }

    /**
     * Only a negative button without a listener; positive text is null. AlertDialog buttons
     * dismiss the dialog on click, so it still closes.
     */
    public static void showDialog(Context context, @StringRes int title, @StringRes int message, String negative) {
        showDialog(context, title, message, negative, null, null, null);
    }

    public static void showDialog(Context context, @StringRes int title, String message, String negative) {
        showDialog(context, title, message, negative, null, null, null);
    }

    /**
     * Not cancelable, so only a button click closes it, not the back key.
     */
    public static void showDialog(Context context, @StringRes int title, @StringRes int message, String negative, String positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener);
        builder.create().show();
    }

    public static void showDialog(Context context, @StringRes int title, @StringRes int message, @StringRes int negative, @StringRes int positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener);
        builder.create().show();
    }

    public static void showDialog(Context context, @StringRes int title, String message, String negative, String positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener);
        builder.create().show();
    }

    public static void showToast(Context context, @StringRes int text) {
        // The text comes from ResourcesUtils, not from the passed context.
        showToast(context, ResourcesUtils.getString(text));
    }

    /**
     * 弹出短消息提示
     */
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text))
            return;
        // An Activity context gets the custom layout; other contexts get a new shared toast with
        // plain text.
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.toast_layout, null);
            TextView tv = myView.findViewById(R.id.tv_text_info);
            tv.setText(text);
            // The view is replaced on the shared sToast, so the next call shows the newest text.
            sToast.setView(myView);
        } else {
            // Uses the application context with the same gravity and long duration as init.
            sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
            sToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        sToast.show();
    }
}
