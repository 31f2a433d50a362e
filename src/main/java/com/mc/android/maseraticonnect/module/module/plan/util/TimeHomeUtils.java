/*
 * Formats minute values as text for display. getTime1 treats its input as a count of minutes and
 * returns "HH:MM". getTime2 instead reads the decimal digits as HHMM and returns spanned text with
 * the unit words greyed.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TimeHomeUtils {
  /**
   * Example: 125 gives 2 h 5 min, so "02:05"; hours are not wrapped, so 1500 gives "25:00".
   */
  public static String getTime1(long minutes){
      int hour = (int) (minutes / 60);
      int minute = (int) (minutes % 60);
      String hou = hour<10?"0"+hour:hour+"";
      String min = minute<10?"0"+minute:minute+"";
      return hou+":"+min;
  }

    /**
     * Pads the number to four digits and splits it, e.g. 130 becomes "0130", which gives "01 h 30
     * min", and 45 gives "45 min"; five or more digits leave both parts 0, giving "00 min".
     */
    public static SpannableStringBuilder getTime2(long minutes){
        String sminutes = String.valueOf(minutes);
        if(sminutes.length()==1){
            sminutes="000"+sminutes;
        }else if(sminutes.length()==2){
            sminutes="00"+sminutes;
        }else if(sminutes.length()==3){
            sminutes="0"+sminutes;
        }

        int hour = 0;
        int minute = 0;
        if(sminutes.length()==4){
            hour = Integer.parseInt(sminutes.substring(0,2));
            minute = Integer.parseInt(sminutes.substring(2,4));
        }

        String time="";
        if(hour==0){
            time = minute<10?"0"+minute+" min":minute+" min";
        }else{
            String hou = hour<10?"0"+hour:hour+"";
            String min = minute<10?"0"+minute:minute+"";
            time = hou+" h "+min+" min";
        }

        // Span offsets rely on two-digit padding: in "45 min", indices 3–6 cover "min"; in "01 h
        // 30 min", index 3 is "h" and 8–11 is "min".
        SpannableStringBuilder builder = new SpannableStringBuilder(time);
        if(hour==0){
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
            builder.setSpan(foregroundColorSpan, 3, 3+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
            builder.setSpan(foregroundColorSpan, 3, 3+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
            builder.setSpan(foregroundColorSpan2, 8, 8+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

}
