/*
 * A single callback for a help-button click, with no arguments or result.
 */
package com.mc.android.maseraticonnect.personal.interfaces;

public interface IHelpClickListener {
    void onClickHelpButton();
}
