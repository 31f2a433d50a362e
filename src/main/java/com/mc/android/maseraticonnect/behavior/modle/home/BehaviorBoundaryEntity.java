package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * Part of the behavior settings the server sends; its members come with the behavior screens.
 */
public class BehaviorBoundaryEntity {
}
