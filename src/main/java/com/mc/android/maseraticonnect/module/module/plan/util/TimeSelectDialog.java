/*
 * Bottom-anchored dialog with three wheels (hour 01–12, minute in 5-minute steps, AM/PM) that
 * reports the chosen time as an "hh:mm AM" string to an OnTimeSelectListener. The selected wheel
 * indices live in static fields, so a pick carries over into the next dialog instance.
 * initWheelView builds the three lists and attaches wheel callbacks that keep those static indices
 * current, and the confirm handler reads both. Static helpers convert between the "hh:mm AM" text,
 * a compact 24-hour number (hour*100+minute, e.g. 2030 for 8:30 PM) and the wheel indices.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.binding.adapter.BindCarAdapter;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends BaseDialogFragment {
    /**
     * Static, so every instance shares them: the last indices survive after the dialog closes and
     * seed the wheels the next time it opens. Each is an index into the matching list (hour 0 is
     * "01", minute 0 is "00", AM/PM 0 is "AM").
     */
    public static int hourPosition = 0;
    public static int minutePosition = 0;
    public static int amPosition = 0;
    public static boolean is15Minue = false;

    /**
     * Writes the static flag through an instance reference, so the value applies to every
     * instance, not just this one.
     */
    public void setIs15Minue(boolean is15Minue) {
        this.is15Minue = is15Minue;
    }

    /**
     * 取消按钮
     */
    TextView tvCancle;
    /**
     * 完成按钮
     */
    TextView tvConfirm;
    WheelView wvTime1, wvTime2, wvTime3;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_time_select_plan;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initView() {
        // The wheels must be found before initWheelView runs, because it styles them and fills the
        // hour, minute and AM/PM lists that the confirm handler reads.
        wvTime1 = view.findViewById(R.id.wvTime1);
        wvTime2 = view.findViewById(R.id.wvTime2);
        wvTime3 = view.findViewById(R.id.wvTime3);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_complete);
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
                // Builds the result from the static indices rather than by querying the wheels.
                // For example, indices 7, 6 and 1 give "08:30 PM". With no listener set the tap
                // does nothing. The dialog is not dismissed here, so closing it is left to the
                // listener or the caller.
                if (listener != null) {
                    String currentSelectTime = hours.get(hourPosition) + ":" + minutes.get(minutePosition) + " " + ams.get(amPosition);
                    listener.confirm(currentSelectTime);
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

    private OnTimeSelectListener listener;

    private List<String> hours;
    private List<String> minutes;
    private List<String> ams;

    /**
     * Gives all three wheels the same non-cyclic styling and restores each wheel's current item
     * from its static index. Each wheel's selection callback writes the new index back to its
     * static field, which the confirm handler and later instances read.
     */
    private void initWheelView() {
        hours = getHours();
        minutes = getMinutes();
        ams = getAms();
        BindCarAdapter hourAdapter = new BindCarAdapter(hours);
        BindCarAdapter minuteAdapter = new BindCarAdapter(minutes);
        BindCarAdapter amAdapter = new BindCarAdapter(ams);
        wvTime1.setTextColorCenter(Color.parseColor("#000000"));
        wvTime1.setTextColorOut(Color.parseColor("#C7C7C7"));
        wvTime1.setTextSize(16);
        wvTime1.setCurrentItem(hourPosition);
        wvTime1.setDividerColor(Color.parseColor("#E0E0E0"));
        wvTime1.setLineSpacingMultiplier(2);
        wvTime1.setCyclic(false);
        wvTime1.setAdapter(hourAdapter);


        wvTime2.setTextColorCenter(Color.parseColor("#000000"));
        wvTime2.setTextColorOut(Color.parseColor("#C7C7C7"));
        wvTime2.setTextSize(16);
        wvTime2.setCurrentItem(minutePosition);
        wvTime2.setDividerColor(Color.parseColor("#E0E0E0"));
        wvTime2.setLineSpacingMultiplier(2);
        wvTime2.setCyclic(false);
        wvTime2.setAdapter(minuteAdapter);

        wvTime3.setTextColorCenter(Color.parseColor("#000000"));
        wvTime3.setTextColorOut(Color.parseColor("#C7C7C7"));
        wvTime3.setTextSize(16);
        wvTime3.setCurrentItem(amPosition);
        wvTime3.setDividerColor(Color.parseColor("#E0E0E0"));
        wvTime3.setLineSpacingMultiplier(2);
        wvTime3.setCyclic(false);
        wvTime3.setAdapter(amAdapter);

        wvTime1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hourPosition = index;
            }
        });
        wvTime2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minutePosition = index;
            }
        });
        wvTime3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                amPosition = index;
            }
        });
    }

    /**
     * Returns "01" through "12" in order, so hour h sits at index h-1. The zero padding must match
     * the two-digit hour that getTimePosition produces, or its lookup fails.
     */
    private static List<String> getHours() {
        List<String> hours = new ArrayList<>();
        String hour;
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                hour = "0" + i;
            } else {
                hour = "" + i;
            }
            hours.add(hour);
        }
        return hours;
    }

    /**
     * Twelve entries from "00" to "55" in 5-minute steps, so minute m sits at index m/5. Minutes
     * that are not a multiple of 5 have no entry.
     */
    private static List<String> getMinutes() {
        List<String> minutes = new ArrayList<>();
        String minute;
        minute = "00";
        minutes.add(minute);
        minute = "05";
        minutes.add(minute);
        minute = "10";
        minutes.add(minute);
        minute = "15";
        minutes.add(minute);
        minute = "20";
        minutes.add(minute);
        minute = "25";
        minutes.add(minute);
        minute = "30";
        minutes.add(minute);
        minute = "35";
        minutes.add(minute);
        minute = "40";
        minutes.add(minute);
        minute = "45";
        minutes.add(minute);
        minute = "50";
        minutes.add(minute);
        minute = "55";
        minutes.add(minute);

        return minutes;
    }

    /**
     * Index 0 is AM and index 1 is PM. These labels must match the suffixes that getTime looks
     * for.
     */
    private static List<String> getAms() {
        List<String> ams = new ArrayList<>();
        ams.add("AM");
        ams.add("PM");
        return ams;
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Assigned before super.onStart() so the value is already in place when the base
        // implementation runs.
        dimAmount = 0f;
        super.onStart();
    }

    /**
     * An IllegalStateException from the fragment manager, for example when showing after the host
     * has saved its state, is swallowed, so such a call simply shows nothing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
        }
    }

    /**
     * Closes only while a host activity exists and is not finishing. dismissAllowingStateLoss
     * avoids the exception a plain dismiss throws after state is saved.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Parses "hh:mm AM" or "hh:mm PM" (one space before the suffix, a colon between hour and
     * minute) into hour*100+minute on a 24-hour clock. The unpadded hour is joined to the two
     * minute digits and parsed. For example, "08:30 PM" gives 20 and then "2030"; "12:05 AM" gives
     * 0, "005", so 5; "12:15 PM" gives 24, reset to 12, so 1215. A string without "AM" takes the
     * PM branch, and a missing colon or non-digit part throws.
     */
    public static long getTime(String time12) {
        String time24;
        long longTime;
        if (time12.contains("AM")) {
            time24 = time12.replace(" AM", "");
            String[] hourMinute = time24.split(":");
            int hour = Integer.parseInt(hourMinute[0]);
            if (hour == 12) hour = 0;
            time24 = hour + hourMinute[1];
            longTime = Long.parseLong(time24);
        } else {
            time24 = time12.replace(" PM", "");
            String[] hourMinute = time24.split(":");
            int hour = Integer.parseInt(hourMinute[0]) + 12;
            if (hour == 24) hour = 12;
            time24 = hour + hourMinute[1];
            longTime = Long.parseLong(time24);
        }
        return longTime;
    }

    /**
     * Reverses getTime. It left-pads the number to four digits and splits it into hour and minute.
     * Hours 12–23 become PM (minus 12, with 0 shown as 12), and 00–11 stay AM with 00 shown as 12.
     * For example, 2030 gives "08:30 PM", and 5 becomes "0005", giving "12:05 AM". A number of
     * five or more digits returns the empty string.
     */
    public static String getTimeAm(long time24) {
        String time12 = "";
        String time = String.valueOf(time24);
        if (time.length() == 3) {
            time = "0" + time;
        } else if (time.length() == 2) {
            time = "00" + time;
        } else if (time.length() == 1) {
            time = "000" + time;
        }
        if (time.length() == 4) {
            String startHour = time.substring(0, 2);
            String startMinute = time.substring(2, 4);
            if (Integer.parseInt(startHour) >= 12) {
                int hourInt = Integer.parseInt(startHour) - 12;
                if (hourInt == 0) hourInt = 12;
                String hour = String.valueOf(hourInt < 10 ? ("0" + hourInt) : hourInt);
                String startTime = hour + ":" + startMinute + " PM";
                time12 = startTime;
            } else {
                if (Integer.parseInt(startHour) == 0) startHour = String.valueOf(12);
                String startTime = startHour + ":" + startMinute + " AM";
                time12 = startTime;
            }
        }
        return time12;
    }

    /**
     * Same conversion as getTimeAm, but it returns the time and the suffix separately, e.g. 2030
     * gives {"08:30", " PM"}, with the suffix keeping its leading space. For five or more digits,
     * both elements stay null.
     */
    public static String[] getTimeAmStr(long time24) {
        String[] timeStr = new String[2];
        String time = String.valueOf(time24);
        if (time.length() == 3) {
            time = "0" + time;
        } else if (time.length() == 2) {
            time = "00" + time;
        } else if (time.length() == 1) {
            time = "000" + time;
        }
        if (time.length() == 4) {
            String startHour = time.substring(0, 2);
            String startMinute = time.substring(2, 4);
            if (Integer.parseInt(startHour) >= 12) {
                int hourInt = Integer.parseInt(startHour) - 12;
                if (hourInt == 0) hourInt = 12;
                String hour = String.valueOf(hourInt < 10 ? ("0" + hourInt) : hourInt);
                String startTime = hour + ":" + startMinute + " PM";
                timeStr[0] = hour + ":" + startMinute;
                timeStr[1] = " PM";
            } else {
                if (Integer.parseInt(startHour) == 0) startHour = String.valueOf(12);
                String startTime = startHour + ":" + startMinute + " AM";
                timeStr[0] = startHour + ":" + startMinute;
                timeStr[1] = " AM";
            }
        }
        return timeStr;
    }

    /**
     * Maps a 24-hour number to the wheel indices {hour, minute, AM/PM}, in the same form as the
     * static position fields. The hour becomes its two-digit 12-hour label, and each part is
     * searched for in freshly built lists. For example, 2030 gives "08", "30" and "PM", and so {7,
     * 6, 1}. A part with no match, such as minute 32, keeps index 0.
     */
    public static List<Integer> getTimePosition(long time24) {
        // All three indices start at 0, which is also the whole result when the number has five or
        // more digits.
        List<Integer> selectPosition = new ArrayList<Integer>() {{
            add(0, 0);
            add(1, 0);
            add(2, 0);
        }};
        String time = String.valueOf(time24);
        if (time.length() == 3) {
            time = "0" + time;
        } else if (time.length() == 2) {
            time = "00" + time;
        } else if (time.length() == 1) {
            time = "000" + time;
        }
        if (time.length() == 4) {
            String startHour = time.substring(0, 2);
            String startMinute = time.substring(2, 4);
            String am = "AM";
            if (Integer.parseInt(startHour) >= 12) {
                int hourInt = Integer.parseInt(startHour) - 12;
                if (hourInt == 0) hourInt = 12;
                startHour = String.valueOf(hourInt < 10 ? ("0" + hourInt) : hourInt);
                am = "PM";
            }
            // Only AM hours can be 0 here, since the PM branch already turned 0 into 12. So
            // midnight maps to "12", which is index 11.
            if (Integer.parseInt(startHour) == 0) startHour = String.valueOf(12);
            List<String> hours = getHours();
            List<String> minutes = getMinutes();
            List<String> ams = getAms();
            for (int i = 0; i < hours.size(); i++) {
                if (hours.get(i).equals(startHour)) {
                    selectPosition.set(0, i);
                    break;
                }
            }
            for (int i = 0; i < minutes.size(); i++) {
                if (minutes.get(i).equals(startMinute)) {
                    selectPosition.set(1, i);
                    break;
                }
            }
            for (int i = 0; i < ams.size(); i++) {
                if (ams.get(i).equals(am)) {
                    selectPosition.set(2, i);
                    break;
                }
            }
        }
        return selectPosition;
    }

    /**
     * Receives the text built on confirm, in the "hh:mm AM" form that getTime parses.
     */
    public interface OnTimeSelectListener {
        void confirm(String time);
    }
}
