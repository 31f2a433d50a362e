/*
 * Only the display text is fixed by the constructor; timeValue stays null and value stays 0 until
 * the setters are called, so an entry that is built and never set reports a zero length.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

/**
 * One entry of the hour or minute wheel: the text shown, the text used in the chosen time, and
 * its length in milliseconds.
 */
public class TimeBean {
    private String time;
    private String timeValue;
    private long value;

    public TimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
