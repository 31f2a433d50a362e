/*
 * Curfew entry type that adds no members to BehaviorBaseBean.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorBaseBean;

public class BehaviorCurfewEntity extends BehaviorBaseBean {

}
