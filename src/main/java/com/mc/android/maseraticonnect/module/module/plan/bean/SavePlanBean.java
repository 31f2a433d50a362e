/*
 * A plain holder with public fields; both stay null until they are filled from a server answer.
 */
package com.mc.android.maseraticonnect.module.module.plan.bean;

import java.io.Serializable;

/**
 * Answer to a command sent to the car: the id to ask its status with, and that status
 * ("ONGOING", "SUCCESS", "TIMEOUT" or a failure).
 */
public class SavePlanBean implements Serializable {
    public String platformResponseId;
    public String status;
}
