package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * Log entry sent with a change of the alert settings.
 */
public class BehaviorLogEntity {
}
