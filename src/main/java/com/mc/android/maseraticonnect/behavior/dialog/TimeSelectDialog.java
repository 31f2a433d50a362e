/*
 * Bottom dialog with three non-cyclic wheels for picking a 12-hour time in quarter-hour steps; the
 * result goes to OnTimeSelectListener on confirm. initWheelView fills the hour, minute and AM/PM
 * lists, and each wheel's callback stores its index in hourPosition, minutePosition or amPosition.
 * The confirm button reads these indexes to build text like "03:15 PM". It converts that text to
 * 24-hour form with BehaviorTimeUtils, falls back to a local conversion when parsing fails, and
 * passes both forms to the listener. Cancel only dismisses.
 */
package com.mc.android.maseraticonnect.behavior.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.util.BehaviorTimeUtils;
import com.mc.android.maseraticonnect.binding.adapter.BindCarAdapter;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends BaseDialogFragment {
    private OnTimeSelectListener listener;

    WheelView wvTime1;
    WheelView wvTime2;
    WheelView wvTime3;
    TextView tvCancle;
    TextView tvConfirm;

    private Dialog dialog;

    private List<String> hours;
    private List<String> minutes;
    private List<String> ams;

    /**
     * Indexes into hours, minutes and ams. They are set to 0 in initView and changed only by the
     * wheel callbacks.
     */
    private int hourPosition;
    private int minutePosition;
    private int amPosition;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_time_select;
    }


    @Override
    public void initView() {
        wvTime1 = view.findViewById(R.id.wvTime1);
        wvTime2 = view.findViewById(R.id.wvTime2);
        wvTime3 = view.findViewById(R.id.wvTime3);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_complete);

        // 初始化选中位置
        hourPosition = 0;
        minutePosition = 0;
        amPosition = 0;
        initWheelView();

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing without a listener, and it does not dismiss the dialog in
                // either case.
                if (listener != null) {

                    String hoursTime = hours.get(hourPosition);
                    String minutesTime = minutes.get(minutePosition);
                    String amTime = ams.get(amPosition);
                    // Builds hh:mm followed by AM or PM, e.g. "03:15 PM". This text is parsed and
                    // is also passed on as the last argument.
                    String time = hoursTime + ":" + minutesTime + " " + amTime;

                    //转换成24小时标准格式
                    String time24 = "";
                    try {
                        time24 = BehaviorTimeUtils.convertAmOfTime(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // Fallback used only when parsing throws. For AM, hour 12 becomes "00" and
                        // other hours keep their padding, e.g. "12:30 AM" gives "00:30" and "07:15
                        // AM" gives "07:15".
                        if("AM".equals(amTime)) {
                            // 上午
                            time24 = ("12".equals(hoursTime) ? "00" : hoursTime) + ":" + minutesTime;
                        } else {
                            // 下午
                            int aInteger = Integer.valueOf(hoursTime);
                            // 12 PM would become 24, so it stays 12 instead; e.g. "12:45
                            // PM" gives "12:45" and "03:15 PM" gives "15:15".
                            if(aInteger + 12 == 24) {
                                time24 = aInteger + ":" + minutesTime;
                            } else {
                                time24 = (aInteger + 12) + ":" + minutesTime;
                            }
                        }
                    }
                    // Arguments are the raw hour, minute and AM/PM texts, then the 24-hour form
                    // and the 12-hour text.
                    listener.confirm(hoursTime, minutesTime, amTime, time24, time);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initWheelView() {

        hours = getHours();
        minutes = getMinutes();
        ams = getAms();

        BindCarAdapter hourAdapter = new BindCarAdapter(hours);
        BindCarAdapter minuteAdapter = new BindCarAdapter(minutes);
        BindCarAdapter amAdapter = new BindCarAdapter(ams);

        // 小时
        wvTime1.setTextColorCenter(Color.parseColor("#000000"));
        wvTime1.setTextColorOut(Color.parseColor("#C7C7C7"));
        wvTime1.setTextSize(16);
        wvTime1.setDividerColor(Color.parseColor("#E0E0E0"));
        wvTime1.setLineSpacingMultiplier(2f);
        wvTime1.setCyclic(false);
        wvTime1.setAdapter(hourAdapter);

        // 分钟
        wvTime2.setTextColorCenter(Color.parseColor("#000000"));
        wvTime2.setTextColorOut(Color.parseColor("#C7C7C7"));
        wvTime2.setTextSize(16);
        wvTime2.setDividerColor(Color.parseColor("#E0E0E0"));
        wvTime2.setLineSpacingMultiplier(2f);
        wvTime2.setCyclic(false);
        wvTime2.setAdapter(minuteAdapter);

        // am
        wvTime3.setTextColorCenter(Color.parseColor("#000000"));
        wvTime3.setTextColorOut(Color.parseColor("#C7C7C7"));
        wvTime3.setTextSize(16);
        wvTime3.setDividerColor(Color.parseColor("#E0E0E0"));
        wvTime3.setLineSpacingMultiplier(2f);
        wvTime3.setCyclic(false);
        wvTime3.setAdapter(amAdapter);

        // 触发选取时间
        wvTime1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 选择时
                hourPosition = index;
            }
        });
        wvTime2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 选择分
                minutePosition = index;
            }
        });
        wvTime3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 选择上午/下午
                amPosition = index;
            }
        });
    }

    private List<String> getHours() {
        // 1～12，不足两位的前面补"0"
        List<String> numbers = new ArrayList<>();
        // Produces the twelve entries "01" to "12", so hour index 0 is 1 o'clock.
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                numbers.add("0" + i);
            } else {
                numbers.add(i + "");
            }
        }
        return numbers;
    }

    /**
     * Only quarter hours can be chosen: index 0 to 3 map to 00, 15, 30 and 45.
     */
    private List<String> getMinutes() {
        List<String> numbers = new ArrayList<>();
        numbers.add("00");
        numbers.add("15");
        numbers.add("30");
        numbers.add("45");
        return numbers;
    }

    /**
     * Index 0 is AM, and the fallback conversion compares against the "AM" text, so these strings
     * must stay as they are.
     */
    private List<String> getAms() {
        List<String> numbers = new ArrayList<>();
        numbers.add("AM");
        numbers.add("PM");
        return numbers;
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If show throws IllegalStateException, the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // 忽略 IllegalStateException，不显示
        }

    }

    @Override
    public boolean isCancel() {
        return false;
    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while the activity is present and not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }

    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    
    /**
     * Called only from the confirm button, with the wheel texts plus both time forms.
     */
    public interface OnTimeSelectListener {
        void confirm(String hour, String minute, String am, String time24, String time);
    }
}
