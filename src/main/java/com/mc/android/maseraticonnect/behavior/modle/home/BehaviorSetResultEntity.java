/*
 * Read-only first reply from BehaviorHomeRepository.setBehaviorStatus.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * Answer to a settings change: its status ("SUCCESS", a failure such as "TIMEOUT", or pending)
 * and the id to ask for the final result by.
 */
public class BehaviorSetResultEntity {
    private String status;
    /**
     * Passed to getBehaviorStatusResult to learn the final outcome of a change that was still
     * pending.
     */
    private String platformResponseId;

    public String getStatus() {
        return status;
    }

    public String getPlatformResponseId() {
        return platformResponseId;
    }
}
