/*
 * Adds nothing to PersonalCenterFlowLoader and inherits its empty data stream.
 */
package com.mc.android.maseraticonnect.personal.loader;

public class IVMMessageLoader extends PersonalCenterFlowLoader {
}
