/*
 * Fieldless event type; its class is its only content.
 */
package com.jalsalio.android.maseraticonnect.model.rx;

public class RefreshMallMyOrderEventBean extends BaseEventBean {
}
