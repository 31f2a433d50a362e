/*
 * Shows a dialog pinned to the bottom of the screen for choosing a target temperature between 16
 * and 28 degrees with an on/off switch, then passes both to a listener. The constructor builds the
 * views and starts an asynchronous AC info request for din. It then sizes the window. The response
 * sets the switch state, the temperature text and the seek bar position. Each call to
 * setSeekBarChanger disables the seek bar, so it only mirrors temNumber, which the plus and minus
 * views change while the switch is open. Tapping the finish view reports temNumber and
 * mControlType through OnTabChildHvacListener, while the close icon calls dismiss().
 */
package com.mc.android.maseraticonnect.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.home.ACInfoResponse;
import com.mc.android.maseraticonnect.module.module.home.HomeRepository;
import com.mc.android.maseraticonnect.module.module.home.TabBean;
import com.mc.android.maseraticonnect.module.module.home.TabRoInfoResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class TabHvacDialog extends Dialog implements View.OnClickListener {
    TextView tv, tv_hvac_temperature, tv_tem_add, tv_tem_reduce, tv_tip, tv_hvac_info;
    TextView tvFinish;
    ImageView iv, switcher;
    TabRoInfoResponse.DataBean dataBean;
    private Context mContext;
    /**
     * Used by getHvacData through takeUntil, so the AC info request is cut off once this subject
     * emits.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private String din;
    TabBean bean;
    LinearLayout line_alph_bg;
    /**
     * Matches the switch image; flipped by a switcher tap and set from the reported on/off state.
     */
    boolean isOpenSwitcher = false;
    boolean canOpenSwitch = false;
    /**
     * Target temperature in degrees, held within 16 to 28 by the plus/minus handlers and by the
     * response parsing; 22 until a response supplies another value.
     */
    double temNumber = 22.0;
    SeekBar seekBar;
    /**
     * 8 while the switch is open and 9 while it is closed, as set by the switcher tap and the AC
     * info response; it keeps its default 0 until one of those runs.
     */
    private int mControlType;

    public TabHvacDialog(@NonNull Context context, TabBean bean, String din) {
        super(context, R.style.DialogTheme);
        this.bean = bean;
        this.din = din;
        // findView must run first: it inflates the content, and setSeekBarChanger and the response
        // callback both write into these views.
        findView(context);
        getHvacData();

        setCanceledOnTouchOutside(true);
        // Stretches the window across the screen width and pins it to the bottom edge, with the
        // height following the content.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().setWindowAnimations(R.style.DialogWindowAnimationTheme);
        // Read only by the plus/minus click handlers for their limit toasts, which fire after the
        // constructor has returned.
        mContext = context;
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tab_hvac, null);
        setContentView(view);
        tv = view.findViewById(R.id.tv);
        iv = view.findViewById(R.id.iv);
        iv.setOnClickListener(this);
        switcher = view.findViewById(R.id.switcher);
        switcher.setOnClickListener(this);
        tvFinish = view.findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(this);
        tv_tem_reduce = view.findViewById(R.id.tv_tem_reduce);
        tv_tem_reduce.setOnClickListener(this);
        tv_tem_add = view.findViewById(R.id.tv_tem_add);
        tv_tem_add.setOnClickListener(this);
        line_alph_bg = view.findViewById(R.id.line_alph_bg);
        seekBar = view.findViewById(R.id.seekBar);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_hvac_temperature = view.findViewById(R.id.tv_hvac_temperature);
        tv_hvac_info = view.findViewById(R.id.tv_hvac_info);
        // Starts in the closed state, which removes the plus/minus listeners attached just above
        // and dims the controls. They stay inert until the switch is opened or the response
        // reports the AC as on.
        setSeekBarChanger(false);

    }

    //四舍五入到5
    private int roundFive(int x) {
        return (int) Math.round((double) x / 5) * 5;
    }

    /**
     * Maps seek bar progress to a temperature. Progress under 8 gives 16 and progress over 92
     * gives 28; otherwise it is 16 + progress / 8, so 40 gives 21.0 and 44 gives 21.5. The result
     * then passes through EvCommonUtils.decimalConvert with 0.
     */
    public double getProgressNumber(int pro) {
        double temperature = 0;
        if (pro < 8) {
            temperature = 16;
        } else if (92 < pro) {
            temperature = 28;
        } else {
            temperature = 16 + pro / 8.0;
        }
        return EvCommonUtils.decimalConvert(temperature, 0);
    }

    /**
     * Maps a temperature back to progress. 16 gives 0 and 28 gives 100; anything else is (t − 16)
     * × 8 rounded, so 20 gives 32 and 24.5 gives 68.
     */
    private int getProgressHvacNumbeer(double pro) {
        double temperature = 0;
        if (pro == 16) {
            temperature = 0;
        } else if (pro == 28) {
            temperature = 100;
        } else {
            temperature = (pro - 16) * 8;
        }
        return (int) Math.round(temperature);
    }

    // 取小数点后的数字
    private int afterDecimalPoint(double d) {
        int e;
        String s = String.valueOf(d);
        int i = s.indexOf('.');
        if (i != -1) {
            s = s.substring(i + 1);
            System.out.println("小数点后的数字为：" + s);
            e = Integer.parseInt(s);
        } else {
            e = 0;
        }

        return e;
    }


    @Override
    public void onClick(View view) {
        // The plus and minus cases can be reached only while their listeners are attached, that is
        // while the switch is open.
        switch (view.getId()) {
            case R.id.iv:
                dismiss();
                break;
            case R.id.tvFinish:
                if (onTabChildHvacListener != null) {
                    // Reports the current temperature and control type; this branch does not
                    // dismiss the dialog.
                    onTabChildHvacListener.onTabChildOpenHvac(temNumber, mControlType);
                }
                break;
            case R.id.switcher:
                // Each tap flips the switch: closing sets mControlType to 9 and opening sets it to
                // 8. setSeekBarChanger swaps the image, the button listeners and the dimming to
                // match.
                if (isOpenSwitcher) {
                    isOpenSwitcher = false;
                    setSeekBarChanger(isOpenSwitcher);
                    mControlType = 9;
                } else {
                    mControlType = 8;
                    isOpenSwitcher = true;
                    setSeekBarChanger(isOpenSwitcher);
                }
                break;
            case R.id.tv_tem_add:
                // The value moves in steps of 1 and is held within 16 to 28, so a starting value
                // with a half degree still stops at the limits.
                if (temNumber >= 28) {
                    CustomeDialogUtils.showUpdateToastNew(mContext, mContext.getString(R.string.string_max_temp), 1);
                    return;
                } else {
                    temNumber = Math.min(temNumber + 1, 28);
                }
                Log.i("aaa", temNumber + "温度" + getProgressHvacNumbeer(temNumber));
                // Keeps the seek bar in step with the new value, e.g. 23 gives (23 − 16) × 8 = 56.
                seekBar.setProgress(getProgressHvacNumbeer(temNumber));
                // Whole values print without a decimal ("23°"), others print with Double's text
                // form ("22.5°").
                if (temNumber == Math.floor(temNumber)) {
                    tv_hvac_temperature.setText((int) temNumber + "°");
                } else {
                    tv_hvac_temperature.setText((double) temNumber + "°");
                }
                break;
            case R.id.tv_tem_reduce:
                // Same pattern as the plus case: at 16 or below it shows the minimum-temperature
                // toast and returns, otherwise it steps down by 1 without going under 16.
                if (temNumber <= 16) {
                    CustomeDialogUtils.showUpdateToastNew(mContext, mContext.getString(R.string.string_min_temp), 1);
                    return;
                } else {
                    temNumber = Math.max(temNumber - 1, 16);
                }
                seekBar.setProgress(getProgressHvacNumbeer(temNumber));
                if (temNumber == Math.floor(temNumber)) {
                    tv_hvac_temperature.setText((int) temNumber + "°");
                } else {
                    tv_hvac_temperature.setText((double) temNumber + "°");
                }
                break;
        }
    }

    /**
     * Applies the open or closed look. The seek bar is disabled and not focusable in both states,
     * so it only displays progress. Open attaches this class to the plus/minus views at full
     * opacity; closed detaches them and shows the control block at half opacity.
     */
    private void setSeekBarChanger(boolean isOpen) {
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setSelected(false);
        seekBar.setFocusable(false);
        if (isOpen) {
            switcher.setImageResource(R.drawable.icon_switch_open);
            tv_tem_reduce.setOnClickListener(this);
            tv_tem_add.setOnClickListener(this);
            line_alph_bg.setAlpha(1.0f);
            seekBar.setOnSeekBarChangeListener(null);
        } else {
            switcher.setImageResource(R.drawable.icon_switch_close);
            tv_tem_reduce.setOnClickListener(null);
            tv_tem_add.setOnClickListener(null);
            line_alph_bg.setAlpha(0.5f);
            seekBar.setOnSeekBarChangeListener(null);
        }
    }


    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.i("aaaaa", "===a" + seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.i("aaaaa", "===b" + seekBar.getProgress());
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i("aaaaa", "===c" + seekBar.getProgress());
            temNumber = getProgressNumber(seekBar.getProgress());
            if (temNumber == Math.floor(temNumber)) {
                tv_hvac_temperature.setText((int) temNumber + "°");
            } else {
                tv_hvac_temperature.setText(temNumber + "°");
            }
        }
    };

    /**
     * Receives the chosen temperature and the control type from the finish tap.
     */
    public interface OnTabChildHvacListener {
        void onTabChildOpenHvac(double number, int controlType);
    }

    public OnTabChildHvacListener onTabChildHvacListener;

    public void setOnTabHvacChildListener(OnTabChildHvacListener onTabChildHvacListener) {
        this.onTabChildHvacListener = onTabChildHvacListener;
    }


    private void getHvacData() {
        // Fetches AC info for din on the io scheduler and handles the result on the main thread,
        // since onNext writes to views.
        HomeRepository.getInstance().getACInfo(din)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<ACInfoResponse>>() {
                    @Override
                    public void onNext(BaseResponse<ACInfoResponse> response) {
                        super.onNext(response);
                        // Responses with a non-zero code or no climate data are ignored, leaving
                        // the closed switch and the 22 degrees set at construction.
                        if (response.getCode() == 0 && response.getData() != null && response.getData().getClimate() != null) {
                            String targetTemp = response.getData().getClimate().getTargetTemp();
                            int lastReportOnOffState = response.getData().getClimate().getLastReportOnOffState();
                            // Only a reported state of exactly 1 gives 8; every other value,
                            // including negatives, gives 9.
                            mControlType = (lastReportOnOffState >= 0 && lastReportOnOffState == 1)
                                    ? 8
                                    : 9;

                            if (mControlType == 8) {
                                isOpenSwitcher = true;
                                setSeekBarChanger(isOpenSwitcher);
                            } else {
                                isOpenSwitcher = false;
                                setSeekBarChanger(isOpenSwitcher);
                            }

                            // The later branches also fall back to 22 for "-1" or any value
                            // outside 16 to 28, so "30" shows 22. A non-numeric string makes
                            // Double.parseDouble throw here.
                            if (TextUtils.isEmpty(targetTemp)) {//没有数据   默认显示22
                                temNumber = Double.parseDouble("22");
                            } else if (TextUtils.isEmpty(targetTemp) || targetTemp.equals("-1")
                                    || Double.parseDouble(targetTemp) < 16 || Double.parseDouble(targetTemp) > 28) {
                                //值为-1  或温度不在范围内
                                temNumber = Double.parseDouble("22");
                            } else {
                                temNumber = Double.parseDouble(targetTemp);
                            }
                            if (temNumber == Math.floor(temNumber)) {
                                tv_hvac_temperature.setText((int) temNumber + "°");
                            } else {
                                tv_hvac_temperature.setText(temNumber + "°");
                            }
                            // 22 is placed at the midpoint 50, whereas the formula would give (22
                            // − 16) × 8 = 48.
                            if (temNumber == 22) {
                                seekBar.setProgress(50);
                            } else {
                                seekBar.setProgress(getProgressHvacNumbeer(temNumber));
                            }

                        }
                    }

                });
    }
}
