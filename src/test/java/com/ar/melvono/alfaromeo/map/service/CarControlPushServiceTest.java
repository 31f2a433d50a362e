/*
 * Checks that a remote-control result delivered through the push manager's test hook reaches a
 * subscriber of CarControlPushService's observable. The subscriber registers after sign-in and
 * restart, one message is delivered, and the test asserts that it receives exactly one string.
 */
package com.ar.melvono.alfaromeo.map.service;

import static org.junit.Assert.assertEquals;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.push.TXPushManagerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarControlPushServiceTest {

    /** The remote-control screens (TabRoFlowView, VehiclePersonFlowView) subscribe to the subject. */
    @Test
    public void aRemoteControlResultReachesTheSubscribedScreens() throws Exception {
        TXPushManagerTest.storeSignIn("u100", "sig100");
        // The sign-in is stored first, so the restarted app comes up with it.
        AppRun.restart();
        List<String> screen = new ArrayList<>();
        CarControlPushService.getInstance().getPushObservable().subscribe(screen::add);

        TXPushManagerTest.deliver("{\"title\":\"T\",\"text\":\"Doors locked\",\"type\":1,"
                + "\"data\":{\"type\":1,\"vin\":\"VIN1\",\"type1data\":{\"status\":\"SUCCESS\",\"en\":\"Doors locked\"}}}");

        // The string received is the message's inner data object, not the whole message, which is
        // why type1data is read at its top level.
        assertEquals(1, screen.size());
        assertEquals("SUCCESS", new JSONObject(screen.get(0)).getJSONObject("type1data").getString("status"));
    }
}
