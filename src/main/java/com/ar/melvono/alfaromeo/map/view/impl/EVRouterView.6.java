package com.ar.melvono.alfaromeo.map.view.impl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.view.IEVRouterView;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class EVRouterView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IEVRouterView  {
    private boolean mSwitch = false;

    private String mCurCarDin = "";
    private EvRouterRequest evRouterRequest = new EvRouterRequest();
    private EvUserSettingRes evUserSettingRes = new EvUserSettingRes();
    private String resultId = "";
    private List<EnumBeanResponse.DataListDTO> drivierEnumList = new ArrayList<>();
    private TextView tvYD1,tvGS1,tvNoGS1,tvSS1,tvDL1,tvSJ1;
    private ImageView iv_control_status;
    private TextView tv_control_status;
    private TextView tv_control_categroy;
    private LinearLayout llEVTips;
    private boolean isFirst = true;
    private TextView tvRouterLike,tvArrivalStatus;
    private int sendGetResult = 0;
    private boolean tvRecommendCheck,tvYDCheck,tvGSCheck,tvNoGSCheck,tvSSCheck,tvDLCheck,tvSJCheck;

    @SuppressLint("SetTextI18n")
    private  void setPowerRatioResult(int powerState,int powerRatio,boolean isRemoveCloud){
        Log.i("aaa","剩余电力状态"+powerState+"==="+"ratio"+powerRatio);
        // 电力状态 : 1 电量不足
        if(powerState == 1){
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_bukeda);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
            tvArrivalStatus.setTextColor(Color.parseColor("#FF3E24"));
            tvArrivalStatus.setText(R.string.string_to_arrive);

            String string1;
            string1 =  getActivity().getString(R.string.string_careful);

            // The wording of the low-power warning depends on isRemoveCloud: string_careful is
            // shown when it is true, and string_careful_un when it is false.
            if (!isRemoveCloud){
                string1 = getActivity().getString(R.string.string_careful_un);
            }
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            tv_control_status.setText(string1);
            tv_control_categroy.setText("");
            // The tip is hidden 3000 ms later. The Handler is created on the calling thread, so
            // that thread needs a Looper. Every call posts its own hide, so an earlier timer can
            // hide a tip that a later call has just shown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 3000);
        }else{
            String date = String.format(getActivity().getResources().getString(R.string.string_remaining_battery),
                    powerRatio+"%");
            tvArrivalStatus.setText(date);
            // Bands: above 30 is green, 21 to 30 is yellow, 11 to 20 is orange, and 10 or below,
            // including 0 and negative values, is red with the cannot-arrive text. That last case
            // replaces the remaining-battery text set just above.
            if(powerRatio>30){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_lightning_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#01C8AE"));
            }else if(powerRatio<=30 && powerRatio>20){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_lightning_yellow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#FFBC01"));
            }else if(powerRatio<=20&&powerRatio>10){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_lightning_orange);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#FE833B"));
            }else{
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_bukeda);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvArrivalStatus.setCompoundDrawables(drawable, null, null, null);
                tvArrivalStatus.setTextColor(Color.parseColor("#FF3E24"));
                tvArrivalStatus.setText(R.string.string_to_arrive);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getUserEvSetting(BaseResponse<EvUserSettingRes> baseResponse) {
        int code = baseResponse.getCode();
        Log.i("aaaa","getUserEvSetting"+ GsonHelper.getGson().toJson(baseResponse));
        if (code == 0){
            evUserSettingRes = baseResponse.getData();
            if (evUserSettingRes == null){
                return;
            }
            String routeName ;
            if (evUserSettingRes.getRoute()==null){
                routeName = "";
            }else{
                routeName = evUserSettingRes.getRoute();
            }
            // Only the first settings response after this view is created builds a routing request
            // from the saved policy and asks for routes. Every later response only marks the
            // matching policy views as selected. Nothing in these branches clears a selection, so
            // after setRoute runs, views selected earlier keep their check flags.
            if (isFirst){
                isFirst = false;
                String routeNameArr = getRouteNameArr(routeName);
                Log.i("aaaa","getUserEvSetting=="+routeNameArr);
                tvRouterLike.setText(getRouteNameTextViewShow(routeName));
                evRouterRequest.setPolicy(routeNameArr);
                getPresenter().evRouterMore(mCurCarDin,evRouterRequest);

            }else{
                // A route string of length 0 or 1 is treated as no preference, which selects
                // Recommend. A single one-character code would therefore never be matched.
                if (routeName!= null&&routeName.length()>1){
                    String[] sourceStrArray = routeName.split(",");
                    for (int i = 0; i < sourceStrArray.length; i++) {
                        setRoute(sourceStrArray[i].trim());
                    }
                }else{
                    setRoute(null);
                }
            }

        }else{
            CustomeDialogUtils.showUpdateToastNew(getActivity(),baseResponse.getMsg(), 1);
        }
    }

    /**
     * Trims each comma-separated code and joins the codes back with commas, for example " A, B "
     * becomes "A,B". Input that is null or shorter than two characters gives "". This string is
     * passed to setPolicy unchanged.
     */
    private String getRouteNameArr(String routeName) {
        String routeNameArr = "";
        if (routeName!= null&&routeName.length()>1){
            String[] sourceStrArray = routeName.split(",");
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (i == sourceStrArray.length-1){
                    routeNameArr = routeNameArr+sourceStrArray[i].trim();
                }else{
                    routeNameArr = routeNameArr+sourceStrArray[i].trim()+",";
                }

            }
        }
        return routeNameArr;
    }

    /**
     * Builds the label text by mapping each code to its enum name and then through getEnglishName.
     * With no usable route, it uses the label for the Recommend policy. A code that is not found
     * in drivierEnumList maps to "" before getEnglishName is applied.
     */
    private String getRouteNameTextViewShow(String routeName) {
        String routeNameTv = "";
        if (routeName!= null&&routeName.length()>1){
            String[] sourceStrArray = routeName.split(",");
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (i == sourceStrArray.length-1){
                    routeNameTv = routeNameTv+getEnglishName(getEnumName(sourceStrArray[i].trim()));
                }else{
                    routeNameTv = routeNameTv+getEnglishName(getEnumName(sourceStrArray[i].trim()))+",";
                }
            }
        }else{
             routeNameTv = getEnglishName("智能推荐");
        }
        return routeNameTv;
    }

    /**
     * A null type selects Recommend and styles all six specific policies as unselected. A specific
     * policy only switches Recommend off and marks its own view; it does not unmark any other
     * specific policy. A code whose name matches none of the branches changes nothing.
     */
    private void setRoute(String type){
        if (type == null){
            setRecommendStyle1(true);
            setRouteNot1(R.id.llRecommend);
            tvRecommendCheck = true;
            return;
        }
        String policy = getEnumName(type);
        Log.i("aaa",policy + "=="+type);
        if (policy.equals("智能推荐")){
            setRecommendStyle1(true);
            setRouteNot1(R.id.llRecommend);
            tvRecommendCheck = true;
        }else if (policy.equals("少收费")){
            setRecommendStyle1(false);
            setViewStyle(tvSS1,true);
            tvSSCheck = true;
        }
        else if (policy.equals("躲避拥堵")){
            setRecommendStyle1(false);
            setViewStyle(tvYD1,true);
            tvYDCheck = true;
        }
        else if (policy.equals("高速优先")){
            setRecommendStyle1(false);
            setViewStyle(tvGS1,true);
            tvGSCheck = true;
        }
        else if (policy.equals("不走高速")){
            setRecommendStyle1(false);
            setViewStyle(tvNoGS1,true);
            tvNoGSCheck = true;
        }
        else if (policy.equals("大路优先")){
            setRecommendStyle1(false);
            setViewStyle(tvDL1,true);
            tvDLCheck = true;
        }
        else if (policy.equals("时间短")){
            setRecommendStyle1(false);
            setViewStyle(tvSJ1,true);
            tvSJCheck = true;
        }
    }

    /**
     * Returns the enumName of the first driving_policy entry whose code equals key, or "" if there
     * is none. The lookup depends on enumList having filled drivierEnumList first; before that,
     * every code resolves to "" and setRoute ignores it. key must not be null.
     */
    private String getEnumName(String key){
        String enumName = "";//枚举name
        if (drivierEnumList != null) {
            for (EnumBeanResponse.DataListDTO dto : drivierEnumList) {
                if (dto.getEnumType().equals("driving_policy") && key.equals(dto.getEnumCode())) {
                    enumName = dto.getEnumName();
                    break;
                }
            }
        }

        return enumName;
    }

    /**
     * Marks at most one of the six policy views as selected. Passing R.id.llRecommend matches none
     * of them, so all six are cleared.
     */
    private void setRouteNot1(int viewId){
        setViewStyle(tvYD1,viewId == R.id.tvYD1);
        setViewStyle(tvGS1,viewId == R.id.tvGS1);
        setViewStyle(tvNoGS1,viewId == R.id.tvNoGS1);
        setViewStyle(tvSS1,viewId == R.id.tvSS1);
        setViewStyle(tvDL1,viewId == R.id.tvDL1);
        setViewStyle(tvSJ1,viewId == R.id.tvSJ1);

    }

    @RequiresApi(api = 23)
    @Override
    public void sendToCar(BaseResponse<SendToCarRes> baseResponse) {
        if (baseResponse.getCode() == 0){
            resultId = baseResponse.getData().getResultId();
            // A zero code with no resultId is shown as a send failure, because there is nothing to
            // poll. baseResponse.getData() is dereferenced with no check, so this path needs data
            // to be present whenever the code is 0.
            if (resultId==null){
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                // getColor(int) on Context needs API 23, which is why this method is marked
                // RequiresApi(23).
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            }else {
                // A usable resultId starts the polling loop, with the first result query 1000 ms
                // after the send is accepted. From there getSendToCarResult keeps the loop going,
                // and the loading view stays up until that loop ends.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sendGetResult++;
                        getPresenter().getSendToCarResult(mCurCarDin,resultId);
                    }

                };
                handler.postDelayed(runnable, 1000);
            }
        }else{
            hideLoadingView();
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void getSendToCarResult(BaseResponse<SendToCarResultRes> baseResponse) {
        int code = baseResponse.getCode();
        Log.d("sendToCar code",code+"");
        if (code == 0){
            if (baseResponse.getData() == null){
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
                return;
            }
            // recordStatus is compared with no null check, so a null status on a non-null data
            // object throws instead of reaching the fallback failure branch further down.
            String recordStatus = baseResponse.getData().recordStatus;
            // SUCCESS:成功,FAILED:失败,ONGOING:下发中,INIT:初始
            if (recordStatus.equals("SUCCESS")){
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_success);
                tv_control_status.setText(R.string.success);
                tv_control_categroy.setText(R.string.string_send_success);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color75));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            }else if (recordStatus.equals("FAILED")){
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            }else if(recordStatus.equals("ONGOING")|| recordStatus.equals("INIT")){
                // Polling gives up once 20 result queries have been sent; the counter goes up
                // inside each posted poll, so this covers the first poll sent from sendToCar plus
                // the re-polls sent from here. Only this branch resets sendGetResult to 0; the
                // SUCCESS, FAILED and other end states leave it as it stands, so a later send
                // starts counting from the old value.
                if (sendGetResult == 20){
                    hideLoadingView();
                    sendGetResult = 0;
                    llEVTips.setVisibility(View.VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                    getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                    tv_control_status.setText(R.string.fail);
                    tv_control_categroy.setText(R.string.string_send_failu);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2000);
                }else{
                    // While the record is still ONGOING or INIT, the result is asked for again 300
                    // ms later. Each poll reads resultId and mCurCarDin at the moment it runs, so
                    // a newer send that overwrites resultId redirects polls still waiting in the
                    // queue.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            sendGetResult++;
                            getPresenter().getSendToCarResult(mCurCarDin,resultId);
                        }

                    };
                    handler.postDelayed(runnable, 300);
                }
            }else{
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
                return;
            }

        }else{
            hideLoadingView();
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void enumList(BaseResponse<EnumBeanResponse> baseResponse) {
        if (baseResponse.getCode() == 0){
            // Each call appends to drivierEnumList without clearing it, so a second successful
            // response leaves duplicate entries and a larger size for setEnumUi. getData() and
            // getDataList() are used with no null check.
            for (EnumBeanResponse.DataListDTO item: baseResponse.getData().getDataList()) {
                if (item.getEnumType().equals("driving_policy")){
                    drivierEnumList.add(item);
                }
            }
            setEnumUi();
            // The enum list is filled before getRoutePlan runs, so any settings response that
            // follows can resolve codes to names.
            mSwitch = false;
            getRoutePlan();
        }
    }
    /**
     * The slot count follows the number of policies: positions are hidden from the end, in the
     * order SJ, DL, SS, NoGS, GS, YD. For example, 5 entries hides DL and SJ. Anything beyond 7 is
     * capped at 7. Views are only ever made INVISIBLE here, never shown again, so their layout
     * space is kept.
     */
    private void setEnumUi(){
        List<EnumBeanResponse.DataListDTO> dataListDTOList = drivierEnumList;
        List<EnumBeanResponse.DataListDTO> drList = new ArrayList<>();
        if(dataListDTOList.size()==0){
            return;
        }
        // subList is a view backed by drivierEnumList, not a copy.
        if(dataListDTOList.size() > 7){
            drList = dataListDTOList.subList(0, 7);
        }else{
            drList = dataListDTOList;
        }

        switch(drList.size()){
            case 7:
                break;
            case 6:
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 5:
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvNoGS1.setVisibility(View.INVISIBLE);
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvGS1.setVisibility(View.INVISIBLE);
                tvNoGS1.setVisibility(View.INVISIBLE);
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvYD1.setVisibility(View.INVISIBLE);
                tvGS1.setVisibility(View.INVISIBLE);
                tvNoGS1.setVisibility(View.INVISIBLE);
                tvSS1.setVisibility(View.INVISIBLE);
                tvDL1.setVisibility(View.INVISIBLE);
                tvSJ1.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }
}
