/*
 * Lets the user pick a service date on year, month and day wheels, from the earliest allowed day
 * up to 2100-12-12. The earliest day comes from getCurrentDate, which compares the chosen "HH:mm"
 * time with the clock. DateChooseUtil fills the wheels and reports selections into data, and the
 * confirm button passes data to the listener.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ServiceDateDialog extends Dialog implements View.OnClickListener {

    TextView tvCancel, tvSub;
    WheelView wlYear, wlMonth, wlDay;
    String data;
    /**
     * Service time as "HH:mm", or empty; it decides whether the earliest date is tomorrow or the
     * day after.
     */
    String hour_minute;
    public ServiceDateDialog(@NonNull Context context, String hour_minute) {
        super(context, R.style.DialogTheme);
        // Set before findView, since ymdSelect reads it through getCurrentDate.
        this.hour_minute = hour_minute;
        findView(context);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_date, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSub = view.findViewById(R.id.tv_sub);
        wlYear = view.findViewById(R.id.wl_year);
        wlMonth = view.findViewById(R.id.wl_month);
        wlDay = view.findViewById(R.id.wl_day);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);

        ymdSelect();
    }

    //拿到当前时间+1或者+2天
    public String getCurrentDate() {
        // Tomorrow is allowed only if the chosen time is still ahead of the clock. With the clock
        // at 15:20, "16:00" gives tomorrow, while "15:20" or "09:00" gives the day after; an empty
        // value gives tomorrow. A non-empty value without ':' or with non-numeric parts throws.
        if (!TextUtils.isEmpty(hour_minute)) {
            String[] s = hour_minute.split(":");
            int h = Integer.parseInt(s[0]);
            int m = Integer.parseInt(s[1]);
            int hh=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int mm=Calendar.getInstance().get(Calendar.MINUTE);
            if (h < hh) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 2);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String str = format.format(c.getTime());
                return str;
            }else if (h==hh){
                if (m<=mm){
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 2);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String str = format.format(c.getTime());
                    return str;
                }else {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 1);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String str = format.format(c.getTime());
                    return str;
                }
            }else {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String str = format.format(c.getTime());
                return str;
            }

        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String str = format.format(c.getTime());
            return str;
        }
    }


    private void ymdSelect() {
        DateChooseUtil dateChooseUtil = new DateChooseUtil();
        // DateChooseUtil receives the earliest date, the fixed last date and the three wheels to
        // fill.
        dateChooseUtil.showYMD(getCurrentDate(), "2100-12-12", wlYear, wlMonth, wlDay);
        wlYear.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color56));
        wlYear.setTextSize(19);
        wlYear.setCyclic(false);
        wlMonth.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color56));
        wlMonth.setTextSize(19);
        wlMonth.setCyclic(false);
        wlDay.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color56));
        wlDay.setTextSize(19);
        wlDay.setCyclic(false);
        dateChooseUtil.setDateYMDSelectListener(new DateChooseUtil.DateYMDSelectListener() {
            @Override
            public void select(String data) {
                // data keeps the last date reported by DateChooseUtil and stays null until it
                // first reports.
                ServiceDateDialog.this.data = data;
            }
        });
        dateChooseUtil.updateYMD();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sub) {
            // onListener is called without a null check, so setOnListener must be called before
            // confirm is tapped.
            onListener.on(data);
            dismiss();
        }
    }


    public OnListener onListener;

    public interface OnListener{
        void on(String d);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
