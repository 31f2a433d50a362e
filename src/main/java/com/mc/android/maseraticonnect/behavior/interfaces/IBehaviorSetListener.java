/*
 * Callback for a behavior setting: one method signals that there is no alert conflict, and the
 * other receives the conflicting time entries.
 */
package com.mc.android.maseraticonnect.behavior.interfaces;

import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCommonTimeLongBean;

import java.util.List;

public interface IBehaviorSetListener {
    void onNoAlertConflictHandle();
    void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> timeList);
}
