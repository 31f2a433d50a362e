/*
 * Tells the user whether the app may post notifications and, when it may not, offers a tappable
 * link into the system notification settings. The status is read in onResume instead of onCreate,
 * so returning from the settings screen refreshes the text. gotoNotificationSettings picks the
 * settings intent by API level and falls back to the app-details screen if starting it throws.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;

/**
 * 推送设置
 */
public class PushSetFlowView extends PersonalCenterBaseLoadingFlowView implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tv_push_status;
    private TextView tv_push_tips;

    public PushSetFlowView(Activity activity) {
        super(activity);
    }

    /**
     * Lays out the screen and pads the toolbar under the transparent status bar; the status texts
     * stay unset until onResume fills them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_push_set);
        Activity activity = getActivity();
        ConstraintLayout clTool = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clTool);
        ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tv_push_status = activity.findViewById(R.id.tv_push_status);
        tv_push_tips = activity.findViewById(R.id.tv_push_tips);
        tv_push_tips.setOnClickListener(this);
        ImageView mLeftBack = activity.findViewById(R.id.ivBack);
        mLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNotificationEnabled(getActivity())) {
            tv_push_status.setText(ResourcesUtils.getString(R.string.str_not_open_push));
            // The tip and the action text are joined in one builder so that the clickable part
            // sits at its end.
            SpannableStringBuilder spanStr = new SpannableStringBuilder(ResourcesUtils.getString(R.string.str_open_push_tips));
            spanStr.append(ResourcesUtils.getString(R.string.str_to_start_push));
            // The span covers the last three characters of the joined text, so it lines up with
            // the appended action string only while that string is three characters long.
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    gotoNotificationSettings(getActivity());
                }

                // Applies the default link styling first, then recolours the link and removes its
                // underline.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ResourcesUtils.getColor(R.color.color80));
                    ds.setUnderlineText(false);
                }
            }, spanStr.length() - 3, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_push_tips.setText(spanStr);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without
            // it the link would not respond.
            tv_push_tips.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // When enabled, plain text replaces any earlier span, since setText swaps the whole
            // content.
            tv_push_status.setText(ResourcesUtils.getString(R.string.str_has_open_push));
            tv_push_tips.setText(ResourcesUtils.getString(R.string.str_close_push_tips));
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.ivBack == i) {
            getActivity().finish();
        }
    }

    /**
     * Any exception from the compat query is logged and treated as disabled, which shows the
     * settings link.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean enabled = false;
        try {
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * API 26 and up opens the app's notification page keyed by EXTRA_APP_PACKAGE; API 21 to 25 use
     * the same action with package and uid extras; older versions open the app-details page.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity run from any Context.
     */
    private void gotoNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If the chosen screen cannot be started, the app-details page is opened instead.
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * No presenter is created; this screen reads only local system state.
     */
    @Override
    protected IPresenter createPresenter() {
        return null;
    }

}
