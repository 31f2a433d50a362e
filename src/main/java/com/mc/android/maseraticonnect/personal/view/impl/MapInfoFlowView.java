/*
 * Shows a read-only screen of map data details, requesting them from the presenter as soon as the
 * screen is created. When the response arrives, each of three text views gets a localized label
 * followed by either the Chinese or the English value. The device language decides which value is
 * shown. A failed response only shows the server's message.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.MapInfoResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IMapInfoPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.MapInfoPresenter;
import com.mc.android.maseraticonnect.personal.view.IMapInfoView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * 地图数据信息界面.
 */

public class MapInfoFlowView extends PersonalCenterBaseLoadingFlowView<IMapInfoPresenter> implements IMapInfoView {

    private TextView tv_review_num;
    private TextView tv_aptitude;
    private TextView tv_map_source;
    private ImageView ivBack;

    public MapInfoFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IMapInfoPresenter createPresenter() {
        return new MapInfoPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_mapinfo);
        Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        // These lookups rely on the content view set just above; calling them earlier would return
        // null.
        ivBack=(ImageView)activity.findViewById(R.id.ivBack);
        tv_review_num=(TextView)activity.findViewById(R.id.tv_review_num);
        tv_aptitude=(TextView)activity.findViewById(R.id.tv_aptitude);
        tv_map_source=(TextView)activity.findViewById(R.id.tv_map_source);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Fetched on every creation of the screen; the result comes back through
        // getMapInfo(BaseResponse).
        getPresenter().getMapInfo();
    }

    @Override
    public void getMapInfo(BaseResponse<MapInfoResponse> response) {
        hideLoadingView();
        // Any code other than 0 skips the text updates, so the views keep their layout defaults
        // and the server message is shown.
        if(response.getCode()==0){
            MapInfoResponse data = response.getData();
            // Each line is the label string, one space, then the value in the device language; a
            // label "Review no." with value "X1" displays "Review no. X1".
            tv_review_num.setText(getContext().getResources().getString(R.string.string_map_review_num)+" "+
                    (SystemUtils.isChinese() ? data.getReviewNumber() : data.getReviewNumberEn()));
            tv_aptitude.setText(getContext().getResources().getString(R.string.string_map_aptitude)+" "+
                    (SystemUtils.isChinese() ? data.getAptitude() : data.getAptitudeEn()));
            tv_map_source.setText(getContext().getResources().getString(R.string.string_map_source)+" "+
                    (SystemUtils.isChinese() ? data.getMapSource() : data.getMapSourceEn()));
        }else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }

    }

}
