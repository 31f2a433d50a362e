package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * One remaining-data entry of a car in OwnFlowResponse; nothing reads its fields yet.
 */
public class LeftInfo {
}
