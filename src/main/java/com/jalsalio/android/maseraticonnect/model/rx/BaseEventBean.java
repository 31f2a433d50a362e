/*
 * Empty base type for event objects; subclasses carry no fields.
 */
package com.jalsalio.android.maseraticonnect.model.rx;

public class BaseEventBean {
    public BaseEventBean() {
    }

}
