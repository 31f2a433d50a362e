/*
 * Read-only reply from BehaviorHomeRepository.getBehaviorStatusResult.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * The result of a settings change asked for by its platformResponseId.
 */
public class BehaviorResultEntity {
    private String status;

    public String getStatus() {
        return status;
    }
}
