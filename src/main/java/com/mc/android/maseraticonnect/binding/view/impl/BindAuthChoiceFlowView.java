/*
 * Shows the car to be bound for the VIN passed in the launching intent and offers two links to
 * authorization documents. On create it builds the layout, fills the notice text with two
 * clickable spans and asks the presenter for car info, showing a loading view that
 * getCarInfoResult hides. Each link opens a confirm dialog tagged with a type (2 or 1), and
 * confirming opens a view intent on the URL picked for that type. The back icon and the back key
 * both go to the vehicle list and finish this activity.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.presenter.IAuthHomePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.AuthHomePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IAuthHomeView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.util.List;

/**
 * 选择授权界面
 */
public class BindAuthChoiceFlowView extends BindingBaseLoadingFlowView<IAuthHomePresenter> implements IAuthHomeView, View.OnClickListener {
    /**
     * Static, so it holds the dialog most recently built by showAuthFailDialog; the button
     * listeners cancel whatever dialog this field points to at the moment they are tapped.
     */
    private static Dialog mDownDialog;
    private TextView tv_car_type;
    private ImageView ivCar;
    private TextView tvNick;
    private TextView tvPlate;
    private TextView tvVin;
    private TextView tvArea;
    private TextView tvStore;
    private TextView tv_bind_car_notice_4;
    private TextView tv_bind_car_notice_5;
    private TextView tv_bind_car_notice_6;

    /**
     * Read from the "vin" intent extra in initView and sent in the car info request.
     */
    private String vin;
    private CarListResponse.CarListBean carInfo;
    private int type;

    public BindAuthChoiceFlowView(Activity activity) {
        super(activity);
    }

    public BindAuthChoiceFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IAuthHomePresenter createPresenter() {
        // The presenter that handles the getCarInfo request made at the end of initView.
        return new AuthHomePresenter();
    }

    @Override
    public void onCreate() {
        // Base setup runs first, then initView builds the screen and starts the car info request.
        super.onCreate();
        initView();
    }

    private void initView() {
        // The layout is set first so that the views looked up below exist.
        setContentView(R.layout.bind_auth_choice_activity);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        // The back icon leaves through vehicleListIntent, the same path as the back key, rather
        // than only finishing.
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleListIntent();
            }
        });
        ivCar = activity.findViewById(R.id.ivCar);
        tv_car_type = activity.findViewById(R.id.tv_car_type);
        tvVin = activity.findViewById(R.id.tv_vin);
        tvPlate = activity.findViewById(R.id.tv_plate);
        tvNick = activity.findViewById(R.id.tv_nick);
        tvArea = activity.findViewById(R.id.tv_area);
        tvStore = activity.findViewById(R.id.tv_store);
        tv_bind_car_notice_4 = activity.findViewById(R.id.tv_bind_car_notice_4);
        // The notice is assembled in order: the base text, the real-name link (dialog type 2), the
        // "or" string, the letter-of-authorization link (type 1), then the closing string.
        String strNotice = getActivity().getResources().getString(R.string.bind_step_notice_4);
        tv_bind_car_notice_4.setText(strNotice);
        SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.the_entrusted_real_name_of_authorization));
        // The span covers the whole link string, so a tap anywhere on it opens the dialog with
        // type 2.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAuthFailDialog(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, including the underline; the color is
                // then replaced.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bind_car_notice_4.append(spannableString);
        tv_bind_car_notice_4.append(getActivity().getResources().getString(R.string.string_or));
        SpannableString spannableString2 = new SpannableString(getActivity().getResources().getString(R.string.the_letter_of_authorization));
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAuthFailDialog(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bind_car_notice_4.append(spannableString2);
        tv_bind_car_notice_4.append(getActivity().getString(R.string.string_fh));
        // Without LinkMovementMethod the TextView does not pass taps on to its ClickableSpans.
        tv_bind_car_notice_4.setMovementMethod(LinkMovementMethod.getInstance());

        // If the extra is missing, vin is null and is still sent in the request.
        vin = activity.getIntent().getStringExtra("vin");
        // The loading view stays up until getCarInfoResult hides it.
        showLoadingView();
        getPresenter().getCarInfo(new GetCarInfoRequest(vin));
    }

    /**
     * 匹配所有文字 并设置点击事件
     *
     * @param text           标注文字
     * @param textView       textview
     * @param keywordsString 点击文字
     */
    private SpannableString matcherSearchAllTextAndClick(String text, TextView textView, List<String> keywordsString) {
        // Colors the whole text, then for each keyword puts a clickable span on its first
        // occurrence only, and skips keywords that are not found. Example: text "see A and B" with
        // keyword "B" gives start 10 and end 11. Every span opens the dialog with type 1. An empty
        // keyword list returns the colored text with no click targets.
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the tapped span from being shaded while pressed.
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        SpannableString ss = new SpannableString(text);
        //高亮颜色
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color73));
        //设置高亮颜色
        ss.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        for (int j = 0; j < keywordsString.size(); j++) {
            final String keywords = keywordsString.get(j);
            int start = text.indexOf(keywords);
            if (start != -1) {
                //设置点击事件
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        showAuthFailDialog(1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#0C2340"));
                    }
                };
                int end = start + keywords.length();
                // Exclusive bounds keep text added at either edge outside the clickable span.
                ss.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * 解析车辆信息
     *
     * @param response
     */
    @Override
    public void getCarInfoResult(BaseResponse<GetCarInfoResponse> response) {
        // Loading is hidden for every reply code; only code 0 fills the views, and any other code
        // leaves the layout's default text.
        hideLoadingView();
        if (response.getCode() == 0) {
            GetCarInfoResponse bean = response.getData();
            ImageUtils.bindImageView(ivCar, bean.getCarTypeImageUrl());
            // Car type and nickname keep their layout text when the reply has them empty, while
            // plate and VIN are set as given.
            if (!TextUtils.isEmpty(bean.getCarType()))
                tv_car_type.setText(bean.getCarType());
            if (!TextUtils.isEmpty(bean.getCarNick()))
                tvNick.setText(bean.getCarNick());
            tvPlate.setText(bean.getPlateNumber());
            tvVin.setText(bean.getVin());
            // The area shows as province/city; for example, province X and city Y give "X/Y".
            tvArea.setText(bean.getReseller().getResellerProvince() + "/" + bean.getReseller().getResellerCity());
            tvStore.setText(bean.getReseller().getResellerName());
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The back key behaves like the back icon and goes to the vehicle list.
     */
    public void onBackPressed() {
        vehicleListIntent();
    }

    /**
     * 页面跳转
     */
    private void vehicleListIntent() {
        // Opens the vehicle list route, then finishes this activity so going back from the list
        // does not return here.
        Intent mIntent = Router.fromPath("/vehicle/list");
        ActivityUtils.startActivity(getActivity(), mIntent);
        getActivity().finish();
    }

    /**
     * 提示框，确认后打开浏览器
     */
    private void showAuthFailDialog(int type) {
        // Builds the confirm dialog from bind_down_dialog_layout; type is only passed on to
        // openChrome when the right button is tapped.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.bind_down_dialog_layout, null);

        // Only the ll_layout view becomes the dialog content, stretched to match the parent in
        // both directions.
        LinearLayout layout = (LinearLayout) item.findViewById(R.id.ll_layout);
        TextView mLeftButton = (TextView) item.findViewById(R.id.tv_left);
        TextView mRightButton = (TextView) item.findViewById(R.id.tv_right);

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownDialog.cancel();
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the browser intent starts.
                mDownDialog.cancel();
                openChrome(type);
            }
        });

        mDownDialog = new Dialog(getActivity(), com.tencent.cloud.uikit.R.style.DialogStyle);
        // Not cancelable, so the back key and outside taps do not dismiss it; only the two buttons
        // close it.
        mDownDialog.setCancelable(false);
        mDownDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (!mDownDialog.isShowing()) {
            mDownDialog.show();
        }
    }


    /**
     * 打开浏览器
     */
    private void openChrome(int type) {
        String url = GetHostUtils.getOpenChromeUrl();
        // Type 2 opens getOpenChromeNameUrl; any other type, including 1, opens getOpenChromeUrl.
        Uri uri = Uri.parse(type == 2 ? GetHostUtils.getOpenChromeNameUrl() : url);
        // ACTION_VIEW on the URI lets the system choose the app that handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }
}
