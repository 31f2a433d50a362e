/*
 * Checks that Router.fromPath gives an intent whose component is the activity registered for a
 * path, and that it throws IllegalArgumentException for a path nobody registered.
 */
package com.tencent.cloud.iov.router;

import static org.junit.Assert.assertEquals;

import com.mc.android.maseraticonnect.account.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MyApp builds the route table from the routes the manifest's activities register.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aPathGivesTheActivityRegisteredForIt() {
        assertEquals(LoginActivity.class.getName(), Router.fromPath("/login").getComponent().getClassName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnregisteredPathIsRefused() {
        Router.fromPath("/no/such/screen");
    }
}
