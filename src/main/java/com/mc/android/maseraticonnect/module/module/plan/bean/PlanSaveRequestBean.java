/*
 * Reuses PlanBean's schedule type, so schedules that were read can be sent back unchanged. The
 * list starts empty and is never null.
 */
package com.mc.android.maseraticonnect.module.module.plan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of a schedule save: the whole list of charge and climate schedules.
 */
public class PlanSaveRequestBean implements Serializable {
    public List<PlanBean.ChargeSchedulesDTO> chargeSchedulesV3 = new ArrayList<>();
}
