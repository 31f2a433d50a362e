/*
 * Reports whether a schedule entry holds real settings: a CHARGE entry needs a non-zero start or
 * end time, and any other type needs a climate temperature other than 16 °C, e.g. CHARGE with 0
 * and 0 gives false.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import com.mc.android.maseraticonnect.module.module.plan.bean.PlanBean;

public class DataUtils {

    public static boolean checkData(PlanBean.ChargeSchedulesDTO data){
        if(data.scheduleType.equals("CHARGE")){
            if(data.startTime!=0||data.endTime!=0){
               return true;
            }
        }else{
            if(data.climateSettings.celsius!=16d){
              return true;
            }
        }
        return false;
    }

}
