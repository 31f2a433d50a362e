/*
 * Builds a feedback entry through setters only; nothing reads the fields back, so unset strings
 * stay null.
 */
package com.mc.android.maseraticonnect.personal.modle.feedback;

/**
 * A feedback entry: the question type picked, the description and an optional suggestion.
 */
public class FeedbackRequest {

    /**
     * One of the int type values that FeedbackResponse lists; it is 0 until set.
     */
    private int type;

    private String description;

    private String suggestion;

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
