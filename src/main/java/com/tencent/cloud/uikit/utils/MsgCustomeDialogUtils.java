/*
 * Shows modal confirmation dialogs built from a custom layout, and a toast pinned to the top of
 * the screen, each held in a static field shared by all callers. Every showDialog overload ends in
 * the eight-argument one, which hides the left button and the prompt lines when their text is
 * empty and replaces mDialog, so cancleDialog only reaches the most recently shown dialog. The
 * showToast variants fill the single shared Toast's view and hand off to showMyToast, which uses
 * two timers to show the toast at once and cancel it after 5000 ms. The static initializer builds
 * the Toast from UtilServices.getContext() when the class is first loaded, so that context must
 * already be available.
 */
package com.tencent.cloud.uikit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.UtilServices;
import com.tencent.cloud.uikit.R;

import java.util.Timer;
import java.util.TimerTask;

public class MsgCustomeDialogUtils {

    /**
     * Holds only the last dialog shown; a dialog replaced here can no longer be closed through
     * cancleDialog.
     */
    private static Dialog mDialog;
    private static Toast sToast;
    /**
     * Read and written under the class lock by both showMyToast and the timer threads.
     */
    private static boolean mIsShow = false;
    private static Timer sShowTimer;
    private static Timer sHideTimer;

    static {
        // Runs once, on class load, before any method of this class can be used.
        init(UtilServices.getContext());
    }

    private static void init(Context context) {
        sToast = new Toast(context);
        sToast.setGravity(Gravity.TOP, 0, 0);
        sToast.setDuration(Toast.LENGTH_LONG);
    }

    /**
     * 显示取消、确定双按钮弹框
     *
     * @param title   标题
     * @param content 确认内容
     * @param prompt  提示内容
     * @param prompt2 第二行提示内容
     * @param leftTV  取消内容
     * @param rightTV 确定内容
     * @param clickL  点击监听
     */
    public static void showDialog(Context context, String title, String content,
                                  String prompt, String prompt2, String leftTV, String rightTV, View.OnClickListener clickL) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root; setContentView below supplies explicit MATCH_PARENT params.
        View contentView = inflater.inflate(R.layout.custome_dialog_layout, null);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_layout);
        TextView titleTV = (TextView) contentView.findViewById(R.id.tv_title);
        TextView contentTV = (TextView) contentView.findViewById(R.id.tv_content);
        TextView promptTv = (TextView) contentView.findViewById(R.id.tv_content_prompt);
        TextView promptTv2 = (TextView) contentView.findViewById(R.id.tv_content_prompt2);
        TextView leftBtn = (TextView) contentView.findViewById(R.id.tv_left);
        TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_right);
        LinearLayout ll_left_btn = (LinearLayout) contentView.findViewById(R.id.ll_left);

        // An empty title keeps the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }

        // An empty leftTV hides the whole left button container, which gives the single-button
        // form used by the five-argument overload.
        if (TextUtils.isEmpty(leftTV)) {
            ll_left_btn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(leftTV);
        }

        if (TextUtils.isEmpty(prompt)) {
            promptTv.setVisibility(View.GONE);
        } else {
            promptTv.setText(prompt);
        }

        if (TextUtils.isEmpty(prompt2)) {
            promptTv2.setVisibility(View.GONE);
        } else {
            promptTv2.setVisibility(View.VISIBLE);
            promptTv2.setText(prompt2);
        }
        // rightTV and content are always applied, even when null or empty.
        rightBtn.setText(rightTV);
        contentTV.setText(content);

        // Both buttons share one listener, which can tell them apart by the clicked view's id
        // (tv_left or tv_right); nothing here dismisses the dialog on click.
        leftBtn.setOnClickListener(clickL);
        rightBtn.setOnClickListener(clickL);
        mDialog = new Dialog(context, R.style.DialogStyle);
        // Back press and outside touches cannot close it, so a caller must call cancleDialog,
        // usually from its click listener.
        mDialog.setCancelable(false);
        mDialog.setContentView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mDialog.show();
    }

    /**
     * 显示取消、确定双按钮弹框，不设置标题
     *
     * @param content 提示内容
     * @param leftTV  取消内容
     * @param rightTV 确定内容
     * @param clickL  点击监听
     *        <p>
     */
    public static void showDialog(Context context, String content, String prompt, String leftTV, String rightTV, View.OnClickListener clickL) {
        showDialog(context, null, content, prompt, null, leftTV, rightTV, clickL);
    }

    /**
     * 显示单按钮提示弹框，不设置标题
     *
     * @param content 提示内容
     * @param rightTV 确定内容
     * @param clickL  点击监听
     */
    public static void showDialog(Context context, String content, String prompt, String rightTV, View.OnClickListener clickL) {
        // A null leftTV hides the left button, leaving one button.
        showDialog(context, null, content, prompt, null, null, rightTV, clickL);
    }

    /**
     * 显示带第二行提示语的弹框，不设置标题
     *
     * @param content 提示内容
     * @param prompt  提示内容
     * @param prompt2 第二行提示内容
     * @param leftTV  取消内容
     * @param rightTV 确定内容
     * @param clickL  点击监听
     */
    public static void showDialog(Context context, String content, String prompt, String prompt2, String leftTV, String rightTV, View.OnClickListener clickL) {
        showDialog(context, null, content, prompt, prompt2, leftTV, rightTV, clickL);
    }

    public static void cancleDialog() {
        // Does nothing when no dialog was ever shown or the last one is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * 显示toast
     *
     * @param info
     */
    public static void showToast(Context context, String info) {
        showToast(context, info, false);
    }

    /**
     * 显示toast
     *
     * @param strId
     */
    public static void showToast(Context context, @StringRes int strId) {
        // The string is resolved through ResourcesUtils, not through the passed context.
        showToast(context, ResourcesUtils.getString(strId));
    }

    /**
     * 显示toast
     *
     * @param info
     */
    public static void showToast(Context context, String info, boolean isShowImg) {
        // A null context or an empty message shows nothing and leaves any toast already scheduled
        // running.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(info)) {
            return;
        }

        // Activity contexts get the custom layout with a status icon; any other context gets a
        // bare TextView.
        if (context instanceof Activity) {
            View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.push_toast_layout, null);
            TextView tv = (TextView) layout.findViewById(R.id.tv_text_info);
            ImageView imgView = (ImageView) layout.findViewById(R.id.iv_status);

            // Picks the success icon only when the message contains one of these approval phrases
            // and the failure icon otherwise; isShowImg alone decides whether the icon is visible.
            if (info.contains("认证信息已通过审核") || info.contains("certification information has been approved")) {
                imgView.setImageResource(R.drawable.icon_system_message_success);
            } else {
                imgView.setImageResource(R.drawable.icon_system_message_failed);
            }
            if (isShowImg) {
                imgView.setVisibility(View.VISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
            }

            tv.setText(info);

            // Replaces the shared toast's view, so the previous toast's content is gone.
            sToast.setView(layout);
        } else {
            TextView textView = new TextView(context);
            textView.setText(info);
            sToast.setView(textView);
        }
        showMyToast();
    }

    private static synchronized void showMyToast() {
        // Both timers are always assigned together, so a non-null show timer means a hide timer
        // exists; cancelling them and the toast stops an earlier toast before the new one starts.
        if (sShowTimer != null) {
            sShowTimer.cancel();
            sHideTimer.cancel();
            sToast.cancel();
        }
        // Reset so the new show task will fire.
        mIsShow = false;

        final Timer t = new Timer();
        final Timer hide = new Timer();
        sShowTimer = t;
        sHideTimer = hide;

        // Fires at 0 ms and then every 3000 ms, but the mIsShow guard lets only the first run show
        // the toast: at 0 it shows, at 3000 it skips, and at 5000 the hide task cancels this
        // timer.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MsgCustomeDialogUtils.class) {
                    // A task from a superseded call fails the identity check and shows nothing.
                    if (t == sShowTimer && !mIsShow) {
                        mIsShow = true;
                        sToast.show();
                    }
                }
            }
        }, 0, 3000);

        hide.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MsgCustomeDialogUtils.class) {
                    // A superseded hide task leaves the newer toast alone but still stops its own
                    // show timer.
                    if (hide == sHideTimer) {
                        mIsShow = false;
                        sToast.cancel();
                    }
                    t.cancel();
                }
            }
        }, 5000);
    }
}
