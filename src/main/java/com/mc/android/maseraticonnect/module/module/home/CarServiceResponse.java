package com.mc.android.maseraticonnect.module.module.home;

/**
 * The car model's service data.
 */
public class CarServiceResponse {
}
