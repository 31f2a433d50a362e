package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * The alert log settings sent under "driveAlertsLog"; the app sets none.
 */
public class BehaviorLogEntity {
}
