package com.mc.android.maseraticonnect.module.module.driving.post;

/**
 * Body of the trip index request of the home screen.
 */
public class GetStrokeListEntityBase {
}
