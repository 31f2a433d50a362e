/*
 * Drives a two-wheel hour and minute picker in ten-minute steps, from a given start time up to
 * 23:50. showHm stores the start hour and minute, then initData builds the hour list and a
 * parallel list of minute lists, so the minute list at index i belongs to the hour at index i, and
 * binds both to the wheels. Changing the hour swaps in that hour's minute list. selectOne then
 * sets the starting positions, and select reports the choice to the listener as a label, an
 * "HH:mm" string and a millisecond timestamp counted from today's midnight.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ar.melvono.alfaromeo.map.R;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;

public class HmTimeUtil {
    /**
     * Hour entries for the first wheel, one per hour from the start hour through 23.
     */
    ArrayList<TimeBean> wv1List = new ArrayList<>();
    /**
     * Minute lists, one per entry of wv1List and in the same order; only the first may hold fewer
     * than six slots.
     */
    ArrayList<ArrayList<TimeBean>> wv2List = new ArrayList<>();
    WheelView wv1;
    WheelView wv2;
    Context context;
    long oneDataSecond = 24 * 60 * 60 * 1000; //一天的数据 86400000豪秒数
    /**
     * Start hour and minute from showHm; getHourData may move them forward, and getMin and
     * getMinData then read the moved values.
     */
    int hour = 0;
    int min = 0;
    OnTimeSelectListener onTimeSelectListener;
    /**
     * Chosen date as "yyyy-MM-dd", read by selectOne to pick the initial wheel positions; empty
     * means no date.
     */
    String data;

    public HmTimeUtil(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Must be called before selectOne or select, because those read the wheels and lists set up
     * here.
     */
    public void showHm(int hour, int min, WheelView wv1,
                       WheelView wv2) {
        this.hour = hour;
        this.min = min;
        this.wv1 = wv1;
        this.wv2 = wv2;
        initData();
    }

    /**
     * getHourData must run before getMin: it rolls a minute above 50 into the next hour and resets
     * min to 0 or 50, so min is at most 50 afterwards and both lists start at the same hour.
     */
    private void initData() {
        wv1List = getHourData();
        wv2List = getMin();
        wv1.setCyclic(false);
        wv1.setTextColorCenter(ContextCompat.getColor(context, R.color.color56));
        wv1.setTextSize(19);
        wv2.setCyclic(false);
        wv2.setTextColorCenter(ContextCompat.getColor(context, R.color.color56));
        wv2.setTextSize(19);
        TimeWheelAdapter wheelAdapter = new TimeWheelAdapter(wv1List);
        wv1.setAdapter(wheelAdapter);
        // The minute wheel starts with the first hour's list, matching the hour wheel's initial
        // position at index 0.
        TimeWheelAdapter wheelAdapter2 = new TimeWheelAdapter(wv2List.get(0));
        wv2.setAdapter(wheelAdapter2);
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                TimeWheelAdapter wheelAdapter2;
                wheelAdapter2 = new TimeWheelAdapter(wv2List.get(index));
                wv2.setAdapter(wheelAdapter2);
                // The position is reset because lists differ in length: for a 14:30 start the
                // first hour holds only 30, 40 and 50, so a kept position could fall outside the
                // new list or point at another minute.
                wv2.setCurrentItem(0);
                select();
            }
        });
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                select();
            }
        });
    }

    /**
     * Sets the starting positions and reports them. Indexes 12 and 3 give 12:30 when the wheels
     * were built from 00:00, as ServiceTimeDialog builds them for an empty date or one two or more
     * days ahead; otherwise the first free slot is chosen. LocalDate.parse needs "yyyy-MM-dd" and
     * throws on any other form.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void selectOne() {
        if (TextUtils.isEmpty(data)) {
            wv1.setCurrentItem(12);
            wv2.setCurrentItem(3);
        }else {
            String currentDate = getCurrentDate();
            LocalDate date=LocalDate.parse(data);
            LocalDate date1=LocalDate.parse(currentDate);
            // Positive when data lies ahead of today; a date two days ahead gives 2.
            long l = ChronoUnit.DAYS.between(date1, date);
            Log.i("aaa", "间隔天数"+l);

            if (l>=2){
                wv1.setCurrentItem(12);
                wv2.setCurrentItem(3);
            }else {
                wv1.setCurrentItem(0);
                wv2.setCurrentItem(0);
            }
        }
        select();
    }

    /**
     * Today in the "yyyy-MM-dd" form that LocalDate.parse accepts.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String str = format.format(c.getTime());
        return str;
    }


    /**
     * Takes the hour entry at the hour wheel's position and the minute entry from that hour's
     * list, then adds their millisecond values to today's midnight. For 14:30 that is midnight +
     * 50,400,000 + 1,800,000, with label "1430" and value "14:30". The timestamp uses today's
     * midnight even when data names another day. Nothing happens until a listener is set.
     */
    public void select() {
        if (onTimeSelectListener != null) {
            String s = wv1List.get(wv1.getCurrentItem()).getTime();
            String s_value = wv1List.get(wv1.getCurrentItem()).getTimeValue();
            long timeVluse = wv1List.get(wv1.getCurrentItem()).getValue();
            String min = wv2List.get(wv1.getCurrentItem()).get(wv2.getCurrentItem()).getTime();
            String min_value = wv2List.get(wv1.getCurrentItem()).get(wv2.getCurrentItem()).getTimeValue();
            long timeVluse2 = wv2List.get(wv1.getCurrentItem()).get(wv2.getCurrentItem()).getValue();
            long currentTimeWithZero = getTodayZero();
            long l=currentTimeWithZero + timeVluse + timeVluse2;
            String time = s + min;
            String timeValue = s_value + ":" + min_value;
            onTimeSelectListener.onTimeSelect(time, timeValue,l);
        }
    }

    //获取当天零点的时间戳
    public static long getTodayZero() {
        Calendar ca = Calendar.getInstance();
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long todayZero = ca.getTimeInMillis();
        return todayZero;
    }

    /**
     * time is the hour and minute labels joined, timeValue is "HH:mm", and l is the
     * epoch-millisecond instant built by select.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time, String timeValue,long l);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    //时
    private ArrayList<TimeBean> getHourData() {
        ArrayList<TimeBean> list = new ArrayList<>();
        // Past minute 50 no ten-minute slot is left in this hour, so the list starts at the next
        // hour; in the day's last hour 23:50 is offered, as there is no hour 24.
        if (min > 50) {
            min = hour < 23 ? 0 : 50;
            hour = Math.min(hour + 1, 23);
        }
        for (int i = hour; i < 24; i++) {
            TimeBean timeBean;
            // Hours below 10 are padded to two digits; the value is the hour in milliseconds, so 9
            // gives "09" and 32,400,000.
            if (i < 10) {
                timeBean = new TimeBean("0" + i);
                timeBean.setTimeValue("0" + i);
            } else {
                timeBean = new TimeBean(i + "");
                timeBean.setTimeValue(i + "");
            }
            timeBean.setValue(i * 60 * 60 * 1000);
            list.add(timeBean);
        }

        return list;
    }

    //分 多个 ArrayList
    private ArrayList<ArrayList<TimeBean>> getMin() {
        ArrayList<ArrayList<TimeBean>> arrayLists = new ArrayList<>();
        // After getHourData, min is at most 50, so this check does not fire and the min <= 50 test
        // below always gives the first hour a list.
        if (min > 50) {
            hour = hour + 1;
        }
        for (int i = hour; i < 24; i++) {
            if (i == hour) {//第一个list
                if (min <= 50) {
                    // The first hour gets only the slots at or after the start minute; every later
                    // hour gets all six, 00 to 50.
                    ArrayList<TimeBean> minData = getMinData();
                    arrayLists.add(minData);
                }
            } else {//其他list
                ArrayList<TimeBean> minData = getMinData1();
                arrayLists.add(minData);
            }
        }
        return arrayLists;
    }

    //分
    private ArrayList<TimeBean> getMinData() {
        ArrayList<TimeBean> list = new ArrayList<>();
        // Rounds the start minute up to a ten-minute slot: 23 gives 3, so the list holds 30, 40
        // and 50; 0 gives all six; 50 gives only 50.
        int j = (int) Math.ceil(min / 10.0);
        for (int i = j; i < 6; i++) {
            // Slot 0 is padded to "00"; each value is the minute offset in milliseconds, so 30
            // gives 1,800,000.
            if (i == 0) {
                TimeBean timeBean = new TimeBean("0" + i * 10);
                timeBean.setTimeValue("0" + i * 10);
                timeBean.setValue(i * 10 * 1 * 60 * 1000);
                list.add(timeBean);
            } else {
                TimeBean timeBean = new TimeBean(i * 10 + "");
                timeBean.setTimeValue(i * 10 + "");
                timeBean.setValue(i * 10 * 1 * 60 * 1000);
                list.add(timeBean);
            }

        }

        return list;
    }

    //分
    private ArrayList<TimeBean> getMinData1() {
        ArrayList<TimeBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                TimeBean timeBean = new TimeBean("0" + i * 10);
                timeBean.setTimeValue("0" + i * 10);
                timeBean.setValue(i * 10 * 1 * 60 * 1000);
                list.add(timeBean);
            } else {
                TimeBean timeBean = new TimeBean(i * 10 + "");
                timeBean.setTimeValue(i * 10 + "");
                timeBean.setValue(i * 10 * 1 * 60 * 1000);
                list.add(timeBean);
            }

        }

        return list;
    }

    /**
     * Shows each TimeBean's time label as a wheel item.
     */
    class TimeWheelAdapter implements WheelAdapter {
        ArrayList<TimeBean> list;

        TimeWheelAdapter(ArrayList<TimeBean> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i).getTime();
        }

        @Override
        public int indexOf(Object o) {
            return list.indexOf(o);
        }

    }
}
