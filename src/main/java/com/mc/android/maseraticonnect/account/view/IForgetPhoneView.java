/*
 * View type with no methods of its own; its only members come from AccountActionConst.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;

public interface IForgetPhoneView extends AccountActionConst {

}
