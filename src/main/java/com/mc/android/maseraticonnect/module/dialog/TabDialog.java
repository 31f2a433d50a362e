/*
 * Shows a bottom-anchored dialog for one TabBean: a title and two child tabs. Tapping a tab passes
 * that child's roId to OnTabChildListener. When the bean has a VIN and its label is the Start
 * text, a climate row is shown, and its on/off state and target temperature are loaded through
 * HomeRepository.getACInfo(din). A receiver for "com.havc.open" tracks whether a climate command
 * is running; while one is, isExecute blocks clicks and a spinner replaces the arrow. The receiver
 * is registered at construction and lives until release() is called.
 */
package com.mc.android.maseraticonnect.module.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.home.ACInfoResponse;
import com.mc.android.maseraticonnect.module.module.home.HomeRepository;
import com.mc.android.maseraticonnect.module.module.home.TabBean;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class TabDialog extends Dialog implements View.OnClickListener {
    public OnTabChildListener onTabChildListener;
    LinearLayout llTabOne, llTabTwo;

    /**
     * Emitting on this subject ends an in-flight getHvacData request, because that request uses
     * takeUntil on it.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    TextView tv, tvOne, tvTwo, tvAcInfo;
    private String din;
    /**
     * Used for resources and toasts, and for unregistering; it is the same context the receiver is
     * registered on in findView, which unregisterReceiver requires.
     */
    private Context mContext;
    IntentFilter intentFilter;

    MyBroadcastReceiver myBroadcastReceiver;
    RelativeLayout ll_air_on;

    ImageView iv, ivOne, ivTwo, img_loing;
    TabBean bean;
    TextView tv_hvac_info;
    double temNumber = 22.0;
    // 空调控制执行中，期间禁止其他操作
    private boolean isExecute = false;

    public TabDialog(@NonNull Context context, TabBean bean, String din) {
        super(context, R.style.DialogTheme);
        // bean and din must be assigned before findView, which reads bean to fill the tabs and may
        // start a request that uses din.
        this.bean = bean;
        this.din = din;
        mContext = context;
        findView(context);
        setCanceledOnTouchOutside(true);
        // These attributes are applied after findView has installed the content view: full width,
        // height wrapping the content, pinned to the bottom and centred horizontally, with the
        // dialog's animation style.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.DialogWindowAnimationTheme);

    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tab, null);
        setContentView(view);

        tv = view.findViewById(R.id.tv);
        iv = view.findViewById(R.id.iv);
        llTabOne = view.findViewById(R.id.ll_tab_one);
        tvOne = view.findViewById(R.id.tv_one);
        ivOne = view.findViewById(R.id.iv_one);
        llTabTwo = view.findViewById(R.id.ll_tab_two);
        tvTwo = view.findViewById(R. id.tv_two);
        ivTwo = view.findViewById(R.id.iv_two);
        tvAcInfo = view.findViewById(R.id.tv_ac_info);
        ll_air_on = view.findViewById(R.id.ll_air_on);
        tv_hvac_info = view.findViewById(R.id.tv_hvac_info);
        img_loing=view. findViewById(R.id. img_loing);

        ll_air_on.setOnClickListener(this);
        iv.setOnClickListener(this);
        llTabOne.setOnClickListener(this);
        llTabTwo.setOnClickListener(this);


        tv.setText(bean.getText());
        // getChildInfo must hold at least two entries: index 0 fills the left tab and index 1 the
        // right.
        tvOne.setText(bean.getChildInfo().get(0).getText());
        tvTwo.setText(bean.getChildInfo().get(1).getText());

        ivOne.setImageResource(bean.getChildInfo().get(0).getImgId());
        ivTwo.setImageResource(bean.getChildInfo().get(1).getImgId());
        // Each tab stores its child's roId as its tag, and onClick casts the tag back to Integer
        // before passing it to onTabChild.
        llTabOne.setTag(bean.getChildInfo().get(0).getRoId());
        llTabTwo.setTag(bean.getChildInfo().get(1).getRoId());
        // The climate row is shown and loaded only when the bean has a VIN and its label is Start
        // in either language. With a VIN but another label, the row keeps its visibility from the
        // layout; without a VIN it is hidden.
        if (!TextUtils.isEmpty(bean.getVin())) {
            if (bean.getText().equals("启动") || bean.getText().equals("Start")) {
                ll_air_on.setVisibility(View.VISIBLE);
                getHvacData();
            }
        } else {
            ll_air_on.setVisibility(View.GONE);
        }

        if (myBroadcastReceiver != null) {
            context.unregisterReceiver(myBroadcastReceiver);
        }

        intentFilter = new IntentFilter();
        intentFilter.addAction("com.havc.open");
        //注册广播接收器
        myBroadcastReceiver = new MyBroadcastReceiver();
        // This receiver stays registered, including while the dialog is dismissed, until release()
        // is called.
        context.registerReceiver(myBroadcastReceiver, intentFilter);
    }
    private void getPhevStatusAnimation() {
        img_loing.setImageResource(R. drawable. ic_control_loading);
        // Spins the loading icon around its centre: one linear turn every 3000 ms, repeating
        // without end after a 5 ms offset, until the receiver calls clearAnimation.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setStartOffset(5);
        animation.setRepeatCount(Animation.INFINITE);//设置循环
        animation.setDuration(3000);
        img_loing.setAnimation(animation);
    }

    /**
     * Unregisters the climate broadcast receiver. A dismissed dialog is shown again by its owner and
     * must still hear the end of a climate command, so the owner calls this only when it drops the
     * dialog for good.
     */
    public void release() {
        if (myBroadcastReceiver != null) {
            // Clearing the field afterwards makes a second call do nothing.
            mContext.unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv:
                dismiss();
                break;
            case R.id.ll_air_on:
                if (onTabChildListener != null) {
                    // While a climate command is running, a toast is shown and the listener is not
                    // called.
                    if (isExecute) {
                        CustomeDialogUtils.showUpdateToastNew(mContext,
                                mContext.getResources().getString(R.string.title_error_controling), 1);
                        return;
                    }
                    onTabChildListener.onTabChildHvac();
                }
                break;
            case R.id.ll_tab_one:

            // Both child tabs share this branch, and only their tags, and so their roIds, differ.
            // This path calls the listener without a null check, so setOnTabChildListener must be
            // called before a tab can be tapped.
            case R.id.ll_tab_two:
                if (isExecute) {
                    CustomeDialogUtils.showUpdateToastNew(mContext,
                            mContext.getResources().getString(R.string.title_error_controling), 1);
                    return;
                }
                onTabChildListener.onTabChild((Integer) view.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * These getters hand out the inner views so the owner can relabel or restyle them after
     * construction.
     */
    public LinearLayout getLeftLinearLayout() {
        return llTabOne;
    }

    public LinearLayout getRightLinearLayout() {
        return llTabTwo;
    }

    public TextView getLeftTextView() {
        return tvOne;
    }

    public ImageView getLeftImageView() {
        return ivOne;
    }

    public TextView getHintView() {
        return tvAcInfo;
    }

    public void setOnTabChildListener(OnTabChildListener onTabChildListener) {
        this.onTabChildListener = onTabChildListener;
    }

    public void getHvacData() {
        // The request runs on the IO scheduler and its results arrive on the main thread, which
        // lets onNext update the TextView directly.
        HomeRepository.getInstance().getACInfo(din).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<ACInfoResponse>>() {
            @Override
            public void onNext(BaseResponse<ACInfoResponse> baseResponse) {
                super.onNext(baseResponse);
                int code = baseResponse.getCode();
                // On a non-zero code, or when data or climate is missing, the label keeps its
                // previous text.
                if (code == 0 && baseResponse.getData() != null && baseResponse.getData().getClimate() != null) {
                    String targetTemp = baseResponse.getData().getClimate().getTargetTemp();
                    int lastReportOnOffState = baseResponse.getData().getClimate().getLastReportOnOffState();
                    tv_hvac_info.setText(lastReportOnOffState == 1 ? mContext.getResources().getString( R.string.string_on ) : mContext.getResources().getString( R.string.string_off ));
                    // State 1 shows the on text with the target temperature; for example, a
                    // targetTemp of "24" gives the on text + " 24℃". Any other state shows the off
                    // text with targetTemp, or with "22" when targetTemp is empty.
                    if(lastReportOnOffState==1){
                        tv_hvac_info.setText(mContext.getResources().getString( R.string.string_on)+" "+targetTemp+"℃");
                    }else

                    if (!TextUtils.isEmpty(targetTemp)){
                        tv_hvac_info.setText(mContext.getResources().getString( R.string.string_off )+" "+targetTemp+"℃");
                    }else {
                        tv_hvac_info.setText(mContext.getResources().getString( R.string.string_off )+" "+"22"+"℃");
                    }

                }
            }
        });

    }


    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "收到广播");
            // Every broadcast must carry a "data" string extra. "OPEN" marks a climate command as
            // running, and any other value marks it finished.
            if(intent.getStringExtra("data").equals("OPEN")){
                // Blocks the tab and climate clicks in onClick and shows the updating text while
                // the icon spins.
                isExecute = true;
                tv_hvac_info.setText(R.string.string_update);
                getPhevStatusAnimation();
            }else {
                // Finishing restores the arrow icon and repeats findView's VIN and label check,
                // which reloads the climate state into the label.
                isExecute = false;
                img_loing. clearAnimation( );
                img_loing. setImageResource( R. drawable. drivealerts_rightarrow );
                if (!TextUtils.isEmpty(bean.getVin())) {
                    if (bean.getText().equals("启动") || bean.getText().equals("Start")) {
                        ll_air_on.setVisibility(View.VISIBLE);
                        getHvacData();
                    }
                } else {
                    ll_air_on.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * onTabChild receives the roId tag of the tapped child tab; onTabChildHvac fires when the
     * climate row is tapped while no command is running.
     */
    public interface OnTabChildListener {
        void onTabChild(int roId);
        void onTabChildHvac();
    }

}
