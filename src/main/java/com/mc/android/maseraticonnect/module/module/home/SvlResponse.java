package com.mc.android.maseraticonnect.module.module.home;

/**
 * Whether the car is in stolen-vehicle-locator mode.
 */
public class SvlResponse {
}
