/*
 * Shows which app language is stored locally and lets the user switch between Chinese and English.
 * A tap on a language row sends the matching locale to the server through the presenter, and the
 * chosen type is kept in a field until the response arrives. The choice is written to local
 * preferences only after a success code. After that, the main screen is launched in a fresh task
 * and this activity is finished. A failed response only shows the server message and changes
 * nothing locally.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.language.LanguageRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.ILanguagePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.LanguagePresenter;
import com.mc.android.maseraticonnect.personal.view.ILanguageView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class LanguageFlowView extends PersonalCenterBaseLoadingFlowView<ILanguagePresenter> implements ILanguageView {

    private ImageView ivBack;

    private ImageView ivChinese, ivEnglish;
    private ConstraintLayout clChinese, clEnglish;
    /**
     * Language picked by the last tap (0 Chinese, 1 English); kept because
     * settingLanguageResponse() gets no indication of which language was requested.
     */
    private int mSettingType;

    public LanguageFlowView(Activity activity) {
        super(activity);
    }

    public LanguageFlowView(Activity activity, IContentViewContainer iContentViewContainer) {
        super(activity, iContentViewContainer);
    }

    @Override
    protected ILanguagePresenter createPresenter() {
        return new LanguagePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.language_activity);
        final Activity activity = getActivity();
        ivBack = activity.findViewById(R.id.ivBack);
        ivChinese = activity.findViewById(R.id.ivChinese);
        ivEnglish = activity.findViewById(R.id.ivEnglish);
        clChinese = activity.findViewById(R.id.clChinese);
        clEnglish = activity.findViewById(R.id.clEnglish);
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        clChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 stands for Chinese throughout this class: locale "zh_CN" on the request
                // and "zh" in preferences.
                switchLanguageRequest(0);

            }
        });

        clEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 stands for English: locale "en_US" on the request and "en" in
                // preferences.
                switchLanguageRequest(1);

            }
        });

        initData();
    }

    /**
     * 初始化语言设置界面数据.
     */
    private void initData() {
        // Only the exact value "zh" marks Chinese as current; any other stored value shows the
        // English check mark.
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        if(language.equals("zh")){
            ivChinese.setVisibility(View.VISIBLE);
            ivEnglish.setVisibility(View.GONE);
        }else {
            ivChinese.setVisibility(View.GONE);
            ivEnglish.setVisibility(View.VISIBLE);
        }
    }

    private void switchLanguageRequest(int type){
        // Recorded before the request goes out so the response handler knows which value to
        // persist.
        mSettingType = type;
        LanguageRequest request = new LanguageRequest();
        showLoadingView();
        // Only 0 and 1 are passed by the row listeners; any other type would send the request
        // without a locale set.
        if(type==0){
            request.setIovLocal("zh_CN");

        }else if(type==1){
            request.setIovLocal("en_US");

        }
        getPresenter().settingLanguage(request);
    }

    private void mainIntent(){
        final Intent intent2 = Router.fromPath("/main");
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so the
        // main screen starts as the only activity rather than on top of the old back stack.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(getActivity(), intent2);
        // Finishes this screen explicitly as well, after the new main screen has been started.
        getActivity().finish();

    }

    private void switchLanguage(){
        if(mSettingType==0){
            // Written before mainIntent() so that the stored value is already updated when the
            // main screen starts.
            TXSharedPreferencesUtils.setValue("language", "zh");
        }else if(mSettingType==1){
            TXSharedPreferencesUtils.setValue("language", "en");

        }
        mainIntent();
    }

    @Override
    public void settingLanguageResponse(BaseResponse response) {
        // Clears the loading view shown in switchLanguageRequest() on both outcomes.
        hideLoadingView();
        if(response.getCode()==0){
            // Local preferences change only after the server reports code 0, so a failed request
            // leaves the stored language and the check marks as they were.
            switchLanguage();
        }else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }

    }
}
