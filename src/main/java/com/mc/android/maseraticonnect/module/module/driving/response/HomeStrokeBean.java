package com.mc.android.maseraticonnect.module.module.driving.response;

/**
 * The trip index of the home screen.
 */
public class HomeStrokeBean {
}
