/*
 * Lets the user pick a service time for a "yyyy-MM-dd" date on hour and minute wheels. hmSelect
 * works out the earliest selectable time from how far the date is from today and hands it to
 * HmTimeUtil, which fills the wheels. HmTimeUtil's listener stores the "HH:mm" value and timestamp
 * here, and the confirm button passes them on. The java.time calls require API 26.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

public class ServiceTimeDialog extends Dialog implements View.OnClickListener {
    TextView tvCancel, tvSub;
    WheelView wlH, wlM;
    String textOn;
    /**
     * Timestamp from HmTimeUtil: today's midnight plus the selected hour and minute in
     * milliseconds.
     */
    long timeDifferentOn;
    String date;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public ServiceTimeDialog(@NonNull Context context, String date) {
        super(context, R.style.DialogTheme);
        // Set before findView, because hmSelect reads it.
        this.date=date;
        findView(context);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_time, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSub = view.findViewById(R.id.tv_sub);
        wlH = view.findViewById(R.id.wl_h);
        wlM = view.findViewById(R.id.wl_m);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        hmSelect();
    }

    //拿到当前时间
    public String dateFormat() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String str = format.format(c.getTime());
        return str;
    }

    /**
     * Today as "yyyy-MM-dd", the form date is compared with and parsed in.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String str = format.format(c.getTime());
        return str;
    }




    @RequiresApi(api = Build.VERSION_CODES.O)
    private void hmSelect() {
        HmTimeUtil hmTimeUtil = new HmTimeUtil(getContext(),date);
        /**
         * 1、如果预约的时间是当前天的话
         * 2、如果预约的时间不是当前天的话
         */
        String currentDate = getCurrentDate();
        // For today, the wheels start at the next ten-minute slot after the current time.
        if (currentDate.equals(date)) {
            Log.i("aaa", "aaa");
            String[] dateFormat = dateFormat().split(":");
            int hour__ = 0;

            hour__ = Integer.parseInt(dateFormat[0]);
            int j = 0;
            int min_value = Integer.parseInt(dateFormat[1]);
            // Rounds the current minute up to the next ten-minute slot: at 14:23 j is 3 and the
            // wheels start at 14:30; at 14:20 they start at 14:20; at 14:55 j is 6, so they start
            // at 15:00.
            j = (int) Math.ceil(min_value / 10.0);
            if (j == 6) {
                if (hour__ == 23) {
                    // No ten-minute slot is left today; the day's last slot (23:50) is offered
                    // instead of an hour 24 that has no wheel entries.
                    hmTimeUtil.showHm(23, 50, wlH, wlM);
                } else {
                    hmTimeUtil.showHm(hour__ + 1, 0, wlH, wlM);
                }
            } else {
                hmTimeUtil.showHm(hour__, j * 10, wlH, wlM);
            }

        } else {
            Log.i("aaa", "bbb");
            if (!TextUtils.isEmpty(date)) {
                String[] s = date.split("-");
                int year = Integer.parseInt(s[0]);
                int month = Integer.parseInt(s[1]);
                int day = Integer.parseInt(s[2]);

                int year1 = Calendar.getInstance().get(Calendar.YEAR);
                int month1 = Calendar.getInstance().get(Calendar.MONTH)+1;
                int day1 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                int h1=   Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int m1= Calendar.getInstance().get(Calendar.MINUTE);
                //判断预约年是否大于当前年/
                //判断预约月是否大于当前月
                //判断预约日期是大于currentData
                String currentDate1 = getCurrentDate();

                LocalDate date2=LocalDate.parse(date);
                LocalDate date3=LocalDate.parse(currentDate1);
                // Days from today to the chosen date; tomorrow keeps the current clock time as its
                // start, while two or more days ahead start at 00:00.
                long l = ChronoUnit.DAYS.between(date3, date2);
                // Across a year boundary, with tomorrow being the first day of a new year, l is 1,
                // so the clock time still limits the wheels.
                if (year>year1){
                    if (l>=2){
                        hmTimeUtil.showHm(0, 0, wlH, wlM);
                    }else {
                        hmTimeUtil.showHm(h1, m1, wlH, wlM);
                    }
                }else if (year==year1){
                    if (month>month1){
                        if (l>=2){
                            hmTimeUtil.showHm(0, 0, wlH, wlM);
                        }else {
                            hmTimeUtil.showHm(h1, m1, wlH, wlM);
                        }
                    }else if (month==month1){
                        Log.i("aaa", wlH+"bbb"+wlM);
                        // Within the same month, day > day1 + 1 is the same two-day test as l >=
                        // 2.
                        if (day>(day1+1)){
                            hmTimeUtil.showHm(0, 0, wlH, wlM);
                        }else {
                            hmTimeUtil.showHm(h1, m1, wlH, wlM);
                        }
                    }
                }
            } else {
                // No date: the wheels cover the whole day from 00:00.
                hmTimeUtil.showHm(0, 0, wlH, wlM);
            }
        }
        // Registered before selectOne so the positions set there reach textOn and timeDifferentOn
        // before any scroll.
        hmTimeUtil.setOnTimeSelectListener(new HmTimeUtil.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, String timeValue,long l) {
                textOn = timeValue;
                timeDifferentOn = l;
            }
        });
        hmTimeUtil.selectOne();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sub) {
            // onListener is called without a null check, so setOnListener must come before confirm
            // is tapped.
            onListener.on(textOn,timeDifferentOn);
            dismiss();
        }
    }

    public OnListener onListener;

    public interface OnListener {
        void on(String time,long timeDifference);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
