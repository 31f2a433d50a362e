/*
 * Declares route path strings for the condition main and health screens; Value holds nothing.
 */
package com.ar.melvono.alfaromeo.condition.constant;

public interface ConditionActivityConst {

    interface Path {

        String CONDITION_MAIN = "/condition/main";
        String CONDITION_HEALTH = "/condition/health";

    }

    interface Value {
        // intent 参数
    }
}
