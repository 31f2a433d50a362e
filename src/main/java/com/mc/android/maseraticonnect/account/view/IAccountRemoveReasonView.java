/*
 * View type with no methods of its own; it only inherits from AccountActionConst.Normal.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;

public interface IAccountRemoveReasonView extends AccountActionConst.Normal {

}
