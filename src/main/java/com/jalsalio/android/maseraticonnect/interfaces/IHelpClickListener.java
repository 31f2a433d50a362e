/*
 * Defines a single callback that passes a boolean enable flag to its listener.
 */
package com.jalsalio.android.maseraticonnect.interfaces;

public interface IHelpClickListener {
    void onClickHelpButton(boolean isEnable);
}
