/*
 * A test checks that MyTimeCommonCheckUtil.checkCurrentTimeIsPassBackList returns the saved speed
 * alerts whose Monday times overlap a new alert, in their saved order. The saved alerts are set on
 * the BehaviorInfoManager singleton from JSON before the check runs.
 */
package com.mc.android.maseraticonnect.behavior.util;

import static org.junit.Assert.assertEquals;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCommonTimeLongBean;
import com.tencent.cloud.iov.util.GsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The saved alerts that a new alert's times clash with. */
@RunWith(RobolectricTestRunner.class)
public class MyTimeCommonCheckUtilTest {

    /**
     * This builds one active alert with a single Monday window from start to end. The values are
     * pasted into the JSON unescaped, so they must not contain quotes.
     */
    private static String mondayAlert(String name, String start, String end) {
        return "{\"name\":\"" + name + "\",\"active\":true,\"times\":[{\"day\":\"MONDAY\",\"timings\":"
                + "[{\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\"}]}]}";
    }

    @Test
    public void everySavedAlertThatClashesIsReportedOnce() {
        // A and B share the same window, 08:00 to 10:00, and C sits apart at 12:00 to 13:00. The
        // boundary and curfew lists stay empty so only speed alerts can clash.
        BehaviorInfoManager.getInstance().setEntity(GsonHelper.getGson().fromJson("{\"config\":{\"boundary\":[],\"curfew\":[],"
                + "\"speed\":[" + mondayAlert("A", "08:00", "10:00") + "," + mondayAlert("B", "08:00", "10:00") + ","
                + mondayAlert("C", "12:00", "13:00") + "]}}", BehaviorInfoEntity.class));
        // D runs 09:00 to 11:00, which overlaps A and B from 09:00 to 10:00 but ends before C
        // starts at 12:00.
        BehaviorSpeedEntity added = GsonHelper.getGson().fromJson(mondayAlert("D", "09:00", "11:00"), BehaviorSpeedEntity.class);

        List<BehaviorCommonTimeLongBean> clashes = MyTimeCommonCheckUtil.checkCurrentTimeIsPassBackList(added, 1);

        // Two identical saved windows must give two results, one per alert, in the order saved: A
        // then B.
        assertEquals(2, clashes.size());
        assertEquals("A", clashes.get(0).getName());
        assertEquals("B", clashes.get(1).getName());
    }
}
