/*
 * Shows modal dialogs, toasts and a wait dialog through static helpers, and keeps the latest of
 * each in static fields so later calls can replace or close them. Dialogs built from an inflated
 * layout go into mDialog, which cancleDialog and the feedback dialog's left button act on.
 * showToast uses sToast, built when the class loads. The showUpdate* family shares mToast, and
 * most of those methods cancel it before building the next one. The GeneralHintDialog overloads
 * only fill in arguments and listeners and return the dialog; nothing here shows it. dismissToast
 * clears both toast fields, so the next toast call builds a fresh one.
 */
package com.tencent.cloud.uikit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.cloud.iov.util.UtilServices;
import com.tencent.cloud.uikit.R;
import com.tencent.cloud.uikit.ui.dialog.MyWaitDialog;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

/**
 * des:对话框
 *
 */
public class CustomeDialogUtils {
 
    /**
     * The last dialog built by showDialog(Context, ...) or showFeedbackDialog. Each call
     * overwrites it, so cancleDialog and the feedback left button only reach the newest one.
     */
    private static Dialog mDialog;
    /**
     * At most one wait dialog is held: showWaitDialog dismisses the previous one first, and
     * dismissWaitDialog sets this back to null.
     */
    private static MyWaitDialog waitDialog;
    /**
     * Shared toast for showToast. It is built at class load from the UtilServices context, and
     * showToast replaces it with a plain text toast when given a non-Activity context.
     */
    private static Toast sToast;
    /**
     * Toast shared by the showUpdate* methods. Most of them cancel it before assigning a new one,
     * so a new message replaces the one on screen.
     */
    private static Toast mToast;

    static {
        // Runs once, the first time the class is used, and builds sToast from whatever context
        // UtilServices returns at that moment.
        init(UtilServices.getContext());
    }

    /**
     * Centres the toast horizontally with zero offsets and a short duration; showToast sets its
     * view later.
     */
    private static void init(Context context) {
        sToast = new Toast(context);
        sToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * An Activity's toast gets its own view from the caller; any other context needs the text view
     * of Toast.makeText for setText.
     */
    private static Toast newToast(Context context, CharSequence text) {
        // The text argument is only used on the non-Activity path, so callers passing an Activity
        // must call setView before show.
        return context instanceof Activity ? new Toast(context) : Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }


    /**
     * 显示对话框
     *
     * @param context     上下文
     * @param mesContext  1内容
     * @param mesContext2 2内容。没有传null
     * @param mesPrompt   3内容。没有传null
     * @param leftButton  左边按钮显示的文字
     * @param rightButton 右边按钮显示的文字
     * @param listener    监听
     */
    public static void showDialog(Context context, String mesContext, String mesContext2,
                                  String mesPrompt, String leftButton, String rightButton,
                                  View.OnClickListener listener) {
        // A null title hides tv_title through the empty check in the full overload.
        showDialog(context, null, mesContext, mesContext2, mesPrompt, leftButton, rightButton, listener);
    }

    public static void showDialog(Context context, String mesContext, String mesContext2, String leftButton, String rightButton,
                                  View.OnClickListener listener) {
        // mesPrompt is null, so tv_content_prompt2 stays hidden.
        showDialog(context, null, mesContext, mesContext2, null, leftButton, rightButton, listener);
    }

    public static void showDialog(Context context, String mesContext, String mesContext2, String rightButton,
                                  View.OnClickListener listener) {
        // leftButton is null, so the whole ll_left area is hidden and only the right button
        // remains.
        showDialog(context, null, mesContext, mesContext2, null, null, rightButton, listener);
    }

    /**
     * 显示对话框
     *
     * @param context     上下文
     * @param mesContext  1内容
     * @param mesContext2 2内容。没有传null
     * @param mesPrompt   3内容。没有传null
     * @param leftButton  左边按钮显示的文字
     * @param rightButton 右边按钮显示的文字
     * @param listener    监听
     */
    public static void showDialog(Context context, String title, String mesContext, String mesContext2,
                                  String mesPrompt, String leftButton, String rightButton,
                                  View.OnClickListener listener) {

        // Each call inflates a fresh layout, and the ll_layout view found in it becomes the dialog
        // content.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.custome_dialog_layout, null);
        LinearLayout layout = myView.findViewById(R.id.ll_layout);
        TextView tvTitle = myView.findViewById(R.id.tv_title);
        TextView tvContent = myView.findViewById(R.id.tv_content);
        TextView tvLeft = myView.findViewById(R.id.tv_left);
        TextView tvRight = myView.findViewById(R.id.tv_right);
        TextView mPrompt = myView.findViewById(R.id.tv_content_prompt);
        TextView mPrompt2 = myView.findViewById(R.id.tv_content_prompt2);
        LinearLayout llLeft = myView.findViewById(R.id.ll_left);
        // TextUtils.isEmpty treats null and "" alike. An empty title, left button or extra line is
        // set to GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(leftButton)) {
            llLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftButton);
        }
        if (TextUtils.isEmpty(mesContext2))
            mPrompt.setVisibility(View.GONE);
        else
            mPrompt.setText(mesContext2);

        // For example, mesPrompt "" hides tv_content_prompt2, while "Note" makes it visible and
        // shows that text.
        if (TextUtils.isEmpty(mesPrompt))
            mPrompt2.setVisibility(View.GONE);
        else {
            mPrompt2.setVisibility(View.VISIBLE);
            mPrompt2.setText(mesPrompt);
        }
        // The right button and main content are set without an empty check, so a null shows as
        // empty text and the right button is never hidden.
        tvRight.setText(rightButton);
        tvContent.setText(mesContext);

        // Both buttons share one listener, so it must tell them apart by view id. It must also
        // close the dialog itself, for example through cancleDialog, because no click here
        // dismisses it.
        tvLeft.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);

        // An earlier dialog is not dismissed here; after this assignment cancleDialog reaches only
        // the new one.
        mDialog = new Dialog(context, R.style.DialogStyle);
        // Not cancelable, so the back key does not close it; only code such as cancleDialog or a
        // listener does.
        mDialog.setCancelable(false);
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    /**
     * 显示联系客服
     */
    public static void showFeedbackDialog(Context context, int layout, View.OnClickListener listener) {
        // The caller's layout must contain ll_layout, tv_left and tv_right, or findViewById
        // returns null and the calls below throw.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(layout, null);
        LinearLayout linearLayout = myView.findViewById(R.id.ll_layout);
        TextView tvLeft = myView.findViewById(R.id.tv_left);
        TextView tvRight = myView.findViewById(R.id.tv_right);
        // When clicked, this dismisses whatever mDialog holds, which is this dialog only if no
        // later call has replaced it.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // The caller's listener only receives clicks on the right button; closing the dialog is
        // left to it.
        tvRight.setOnClickListener(listener);

        mDialog = new Dialog(context, R.style.DialogStyle);
        mDialog.setCancelable(false);
        mDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Cancels only the latest mDialog, and only while it is showing. The field keeps its reference
     * afterwards.
     */
    public static void cancleDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }

    }

    /**
     * 弹出短消息提示
     */
    public static void showToast(Context context, String mesContext) {
        // A resourceType of 0 means no status icon.
        showToast(context, mesContext, 0);
    }

    /**
     * 弹出短消息提示
     */
    public static void showToast(Context context, @StringRes int mesContext) {
        // The string is resolved with the caller's context; an unknown id makes getString throw
        // Resources.NotFoundException.
        showToast(context, context.getResources().getString(mesContext));
    }

    public static void showToast(Context context, String mesContext, int resourceType) {
        if (context == null || TextUtils.isEmpty(mesContext))
            return;
        // sToast becomes null after dismissToast; it is built again here, as at class load.
        if (sToast == null)
            init(UtilServices.getContext());
        // The custom view needs an Activity inflater; any other context falls back to a plain
        // text toast, which then becomes the shared one.
        if (context instanceof Activity) {
            // resourceType is a drawable id used as the icon's background, and 0 hides the icon.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.toast_layout, null);
            TextView tv = myView.findViewById(R.id.tv_text_info);
            ImageView img = myView.findViewById(R.id.iv_status);
            if (resourceType == 0)
                img.setVisibility(View.GONE);
            else img.setBackgroundResource(resourceType);
            tv.setText(mesContext);
            // The same sToast object is reused, so each Activity call swaps in a new view and
            // shows it again.
            sToast.setView(myView);
        } else {
            // This plain text toast replaces sToast, so a later Activity call sets its custom view
            // on this toast, not on the one built by init.
            sToast = Toast.makeText(context, mesContext, Toast.LENGTH_SHORT);
        }
        sToast.show();
    }

    /**
     * 一般toast
     *
     * @param context Context获取方式为activity.this(一般为主窗体); 在fragment或adapter中可以用fragment.getActivity获取
     * @param mesText 为弹出信息提示文本
     * @param type    -1不显示图标，0为成功图标，1为警告图标，其他值作为图标资源id
     */
    public static void showUpdateToastNew(Context context, String mesText, int type) {
        // A null context or empty text shows nothing and leaves mToast as it was.
        if (context == null || TextUtils.isEmpty(mesText))
            return;
        // The previous toast is cancelled first so the new one appears at once instead of waiting
        // behind it.
        if (mToast != null)
            mToast.cancel();
        mToast = newToast(context, mesText);
        mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        // Long duration here, unlike showUpdateShortToastNew, which uses the short one.
        mToast.setDuration(Toast.LENGTH_LONG);
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.layout_my_toast, null);
            TextView tv = myView.findViewById(R.id.tvContent);
            ImageView img = myView.findViewById(R.id.ivIcon);
            // Mapping: -1 hides the icon, 0 is success, 1 is warning. Any other value is a
            // drawable id set as the background, not the image.
            if (type == -1) {
                img.setVisibility(View.GONE);
            } else if (type == 0) {
                img.setImageResource(R.drawable.icon_toast_success);
            } else if (type == 1) {
                img.setImageResource(R.drawable.icon_tosat_warning);
            } else {
                img.setBackgroundResource(type);
            }
            tv.setText(mesText);
            mToast.setView(myView);
        } else {
            // Off an Activity, newToast used makeText, so the toast already has the text view that
            // setText updates.
            mToast.setText(mesText);
        }
        mToast.show();
    }

    /**
     * Unlike the other showUpdate* methods, this one does not cancel the previous mToast before
     * overwriting the field. The icon is always R.drawable.thumb.
     */
    public static void showUpdateToastNew1(Context context, String mesText, int type) {
        if (context == null || TextUtils.isEmpty(mesText))
            return;
        mToast = newToast(context, mesText);
        // Toast offsets are in pixels, so this sits 30 px below the top edge.
        mToast.setGravity(Gravity.TOP, 0, 30); //顶部
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.layout_my_toast, null);
            TextView tv = myView.findViewById(R.id.tvContent);
            ImageView img = myView.findViewById(R.id.ivIcon);
            img.setImageResource(R.drawable.thumb);
            tv.setText(mesText);
            mToast.setView(myView);
        } else {
            mToast.setText(mesText);
        }
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. After 3000 ms the runnable cancels whatever
        // mToast holds then, which may be a newer toast from a later call, or nothing after
        // dismissToast.
        mToast.show();
        //3秒后自动取消
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
            }
        }, 3000);
    }

    /**
     * 一般toast
     *
     * @param context Context获取方式为activity.this(一般为主窗体); 在fragment或adapter中可以用fragment.getActivity获取
     * @param mresId  资源文件的id
     * @param type    -1不显示图标，0为成功图标，1为警告图标，其他值作为图标资源id
     */
    public static void showUpdateToastNew(Context context, int mresId, int type) {

        // Resource id 0 counts as no message and shows nothing.
        if (context == null || mresId == 0)
            return;
        if (mToast != null)
            mToast.cancel();
        // On the non-Activity path, this text is replaced by the getString result in the else
        // branch below.
        mToast = newToast(context, context.getText(mresId));
        mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.layout_my_toast, null);
            TextView tv = myView.findViewById(R.id.tvContent);
            ImageView img = myView.findViewById(R.id.ivIcon);
            if (type == -1) {
                img.setVisibility(View.GONE);
            } else if (type == 0) {
                img.setImageResource(R.drawable.icon_toast_success);
            } else if (type == 1) {
                img.setImageResource(R.drawable.icon_tosat_warning);
            } else {
                img.setBackgroundResource(type);
            }
            tv.setText(context.getResources().getString(mresId));
            mToast.setView(myView);
        } else {
            mToast.setText(context.getResources().getString(mresId));
        }
        mToast.show();
    }

    /**
     * 短toast内置三种风格，0-成功，1-警告，-1-不带图片
     */
    public static void showUpdateShortToastNew(Context context, String mesText, int type) {
        // Same flow as showUpdateToastNew(Context, String, int) but with Toast.LENGTH_SHORT.
        if (context == null || TextUtils.isEmpty(mesText))
            return;
        if (mToast != null)
            mToast.cancel();
        mToast = newToast(context, mesText);
        mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.layout_my_toast, null);
            TextView tv = myView.findViewById(R.id.tvContent);
            ImageView img = myView.findViewById(R.id.ivIcon);
            if (type == -1) {
                img.setVisibility(View.GONE);
            } else if (type == 0) {
                img.setImageResource(R.drawable.icon_toast_success);
            } else if (type == 1) {
                img.setImageResource(R.drawable.icon_tosat_warning);
            } else {
                img.setBackgroundResource(type);
            }
            tv.setText(mesText);
            mToast.setView(myView);
        } else {
            mToast.setText(mesText);
        }
        mToast.show();
    }

    /**
     * The toast is a local variable, not mToast, so other calls never cancel it and each one
     * cancels only itself after 3000 ms. type picks the status line colour for 0, 1 and 2; any
     * other value leaves whatever the layout sets.
     */
    public static void showFullScreenInfoToast(final Context context, int image, String title, String content, int type) {
        if (context == null)
            return;
        // Off an Activity, only the title is shown; the image and content are dropped.
        final Toast mFullToast = newToast(context, title);
        mFullToast.setGravity(Gravity.TOP, 0, 0);
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.layout_full_screen_toast, null);
            LinearLayout toastLayout = myView.findViewById(R.id.llToast);
            ImageView ivToast = myView.findViewById(R.id.ivToast);
            TextView tvTitle = myView.findViewById(R.id.tvToastTitle);
            TextView tvContent = myView.findViewById(R.id.tvToastContent);
            ImageView lineStatus = myView.findViewById(R.id.lineStatus);
            ivToast.setImageResource(image);
            tvTitle.setText(title);
            tvContent.setText(content);
            // Stretches llToast to the screen width from ScreenUtil. The cast requires llToast's
            // parent in the layout to be a LinearLayout, otherwise it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toastLayout.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(context);
            toastLayout.setLayoutParams(layoutParams);

            if (type == 0) {
                lineStatus.setImageResource(R.color.color72);
            } else if (type == 1) {
                lineStatus.setImageResource(R.color.color28);
            } else if (type == 2) {
                lineStatus.setImageResource(R.color.color59);
            }

            mFullToast.setView(myView);
            // The layout-fullscreen flag lets the view lay out as if the status bar were absent,
            // so the TOP-gravity toast can reach the screen's upper edge.
            mFullToast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            mFullToast.setText(title);
        }
        // The final local toast is captured by the runnable below, which cancels exactly this
        // toast after 3000 ms on the calling thread's Looper.
        mFullToast.show();

        //3秒后自动取消
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFullToast.cancel();
            }
        }, 3000);
    }

    /**
     * Same flow as showFullScreenInfoToast but with layout_screen_toast and only two status
     * colours.
     */
    public static void showScreenInfoToast(Context context, int image, String title, String content, int type) {
        if (context == null)
            return;
        final Toast mFullToast = newToast(context, title);
        mFullToast.setGravity(Gravity.TOP, 0, 0);
        if (context instanceof Activity) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View myView = inflater.inflate(R.layout.layout_screen_toast, null);
            LinearLayout toastLayout = myView.findViewById(R.id.llToast);
            ImageView ivToast = myView.findViewById(R.id.ivToast);
            TextView tvTitle = myView.findViewById(R.id.tvToastTitle);
            TextView tvContent = myView.findViewById(R.id.tvToastContent);
            ImageView lineStatus = myView.findViewById(R.id.lineStatus);
            ivToast.setImageResource(image);
            tvTitle.setText(title);
            tvContent.setText(content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toastLayout.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(context);
            toastLayout.setLayoutParams(layoutParams);

            // Only 0 gives color72; every other type, including 2, gives color28.
            if (type == 0) {
                lineStatus.setImageResource(R.color.color72);
            } else {
                lineStatus.setImageResource(R.color.color28);
            }

            mFullToast.setView(myView);
            mFullToast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            mFullToast.setText(title);
        }
        // As in showFullScreenInfoToast, the runnable below cancels only this local toast after
        // 3000 ms.
        mFullToast.show();

        //3秒后自动取消
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFullToast.cancel();
            }
        }, 3000);
    }

    /**
     * There is no null check before getResources, so a null context throws here instead of
     * returning quietly as the String overload does.
     */
    public static void showUpdateToastRepeat(Context context, int mresId, int type) {
        String message = context.getResources().getString(mresId);
        showUpdateToastRepeat(context, message, type);
    }

    /**
     * 短toast内置三种风格，0-成功，1-警告，-1-不带图片
     */
    public static synchronized void showUpdateToastRepeat(Context context, String mesText, int type) {
        // synchronized on the class, so concurrent callers cancel and replace mToast one at a
        // time.
        if (context == null || TextUtils.isEmpty(mesText))
            return;
        // Both branches build the same toast. When mToast already exists it is cancelled first, so
        // repeated calls replace the message on screen.
        if (null == mToast) {
            mToast = newToast(context, mesText);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            if (context instanceof Activity) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View myView = inflater.inflate(R.layout.layout_my_toast, null);
                TextView tv = myView.findViewById(R.id.tvContent);
                ImageView img = myView.findViewById(R.id.ivIcon);
                if (type == -1) {
                    img.setVisibility(View.GONE);
                } else if (type == 0) {
                    img.setImageResource(R.drawable.icon_toast_success);
                } else if (type == 1) {
                    img.setImageResource(R.drawable.icon_tosat_warning);
                } else {
                    img.setBackgroundResource(type);
                }
                tv.setText(mesText);
                mToast.setView(myView);
            } else {
                mToast.setText(mesText);
            }
        } else {
            mToast.cancel();
            mToast = newToast(context, mesText);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            if (context instanceof Activity) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View myView = inflater.inflate(R.layout.layout_my_toast, null);
                TextView tv = myView.findViewById(R.id.tvContent);
                ImageView img = myView.findViewById(R.id.ivIcon);
                if (type == -1) {
                    img.setVisibility(View.GONE);
                } else if (type == 0) {
                    img.setImageResource(R.drawable.icon_toast_success);
                } else if (type == 1) {
                    img.setImageResource(R.drawable.icon_tosat_warning);
                } else {
                    img.setBackgroundResource(type);
                }
                tv.setText(mesText);
                mToast.setView(myView);
            } else {
                mToast.setText(mesText);
            }
        }
        mToast.show();
    }

    /**
     * Only builds and configures the dialog; nothing here shows it, so the caller must show the
     * returned instance. gravity is set directly on the dialog's field.
     */
    public static GeneralHintDialog showDialog(int icon, String title, String message, String left, String right, int gravity, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        GeneralHintDialog dialog = new GeneralHintDialog();
        dialog.gravity = gravity;
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon);
        bundle.putString("title", title);
        bundle.putString("content", message);
        bundle.putString("right", left);
        bundle.putString("left", right);
        dialog.setArguments(bundle);
        dialog.setOnClickLeftListener(listener);
        dialog.setOnClickRightListener(rightListener);
        return dialog;
    }

    /**
     * Like the overload above, but without a gravity argument, so the dialog's gravity field stays
     * as it was after construction.
     */
    public static GeneralHintDialog showDialog(int icon, String title, String message, String left, String right, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        GeneralHintDialog dialog = new GeneralHintDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon);
        bundle.putString("title", title);
        bundle.putString("content", message);
        bundle.putString("right", left);
        bundle.putString("left", right);
        dialog.setArguments(bundle);
        dialog.setOnClickLeftListener(listener);
        dialog.setOnClickRightListener(rightListener);
        return dialog;
    }

    /**
     * Adds the bgNo flag to the arguments under the key "bgNo".
     */
    public static GeneralHintDialog showDialog(int icon, String title, String message, String left, String right, boolean bgNo, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        GeneralHintDialog dialog = new GeneralHintDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon);
        bundle.putString("title", title);
        bundle.putString("content", message);
        bundle.putString("right", left);
        bundle.putString("left", right);
        bundle.putBoolean("bgNo", bgNo);
        dialog.setArguments(bundle);
        dialog.setOnClickLeftListener(listener);
        dialog.setOnClickRightListener(rightListener);
        return dialog;
    }

    /**
     * Icon 0 and null title; everything else is passed through.
     */
    public static GeneralHintDialog showDialog(String message, String left, String right, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(0, null, message, left, right, rightListener, listener);
    }

    public static GeneralHintDialog showDialog(String message, String left, String right, boolean bgNo, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(0, null, message, left, right, bgNo, rightListener, listener);
    }

    /**
     * One-button form: left text and right listener are null, and only the left listener is set.
     */
    public static GeneralHintDialog showDialog(String message, String right, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(0, null, message, null, right, null, listener);
    }

    public static GeneralHintDialog showDialog(int icon, String message, String left, String right, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(icon, null, message, left, right, rightListener, listener);
    }

    public static GeneralHintDialog showDialog(int icon, String message, String right, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(icon, null, message, null, right, null, listener);
    }

    public static GeneralHintDialog showDialog(String title, String message, String left, String right, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(0, title, message, left, right, rightListener, listener);
    }

    public static GeneralHintDialog showDialog(String title, String message, String left, String right, int gravity, GeneralHintDialog.OnClickRightListener rightListener, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(0, title, message, left, right, gravity, rightListener, listener);
    }

    public static GeneralHintDialog showDialog(String title, String message, String right, GeneralHintDialog.OnClickLeftListener listener) {
        return showDialog(0, title, message, null, right, null, listener);
    }

    /**
     * Right text is "" and no left listener is set.
     */
    public static GeneralHintDialog showDialog(int icon, String message, String left, GeneralHintDialog.OnClickRightListener rightListener) {
        return showDialog(icon, null, message, left, "", rightListener, null);
    }

    /**
     * Neither listener is set.
     */
    public static GeneralHintDialog showDialog(String message, String left) {
        return showDialog(0, null, message, left, "", null, null);
    }

    /**
     * 等待动画默认可以取消，点击外部不取消
     */
    public static void showWaitDialog(Context context) {
        // Default: cancelable with the back key, but not by touching outside.
        showWaitDialog(context, true, false);
    }

    /**
     * @param context
     * @param cancelable    是否可以取消
     * @param outSideCancel 点击外部是否取消
     */
    public static void showWaitDialog(Context context, boolean cancelable, boolean outSideCancel) {
        // The earlier wait dialog is dismissed first, so at most one is referenced and none is
        // left on screen unreachable.
        dismissWaitDialog();

        waitDialog = new MyWaitDialog(context);
        waitDialog.setCancelable(cancelable);
        waitDialog.setCanceledOnTouchOutside(outSideCancel);
        waitDialog.show();
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            // Cleared even when not showing, so a repeat call does nothing.
            waitDialog = null;
        }
    }

    /**
     * Also clears the shared toast used by showToast; its next call builds it again.
     */
    public static void dismissToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        // With mToast null, showUpdateToastRepeat takes its first branch, and a pending
        // showUpdateToastNew1 runnable skips its cancel.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
