package com.ar.melvono.alfaromeo.map.view.dialog;

import static org.junit.Assert.assertEquals;

import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The booking time wheels: the first slot offered after a given hour and minute. */
@RunWith(RobolectricTestRunner.class)
public class HmTimeUtilTest {

    private static String firstSlot(int hour, int min) {
        String[] picked = new String[1];
        HmTimeUtil util = new HmTimeUtil(AppRun.app(), "");
        util.showHm(hour, min, new WheelView(AppRun.app(), null), new WheelView(AppRun.app(), null));
        util.setOnTimeSelectListener((time, timeValue, at) -> picked[0] = timeValue);
        util.select();
        return picked[0];
    }

    @Test
    public void pastTheLastSlotOfAnHourTheNextHourStarts() {
        assertEquals("14:30", firstSlot(14, 23));
        assertEquals("15:00", firstSlot(14, 55));
        // the day's last hour has no next one: its last slot is offered
        assertEquals("23:50", firstSlot(23, 55));
    }
}
