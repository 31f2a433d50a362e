/*
 * Wraps a response whose leftInfo maps each string key to a list of LeftInfo entries; the map
 * stays null until it is set.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

import java.util.List;
import java.util.Map;

public class OwnFlowResponse {
    private Map<String, List<LeftInfo>> leftInfo;

    public void setLeftInfo(Map<String, List<LeftInfo>> leftInfo) {
        this.leftInfo = leftInfo;
    }

    public Map<String, List<LeftInfo>> getLeftInfo() {
        return leftInfo;
    }
}
