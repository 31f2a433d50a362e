/*
 * Fieldless BaseEventBean subtype, told apart from other events by class alone.
 */
package com.jalsalio.android.maseraticonnect.model.rx;

public class RefreshOrderDetailEventBean extends BaseEventBean {
}
