/*
 * Lists the selectable question types. Each bean pairs the int type that FeedbackRequest.setType
 * takes with the name shown for it.
 */
package com.mc.android.maseraticonnect.personal.modle.feedback;

import java.util.List;

/**
 * The question types a feedback entry can have.
 */
public class FeedbackResponse {

    private List<AllQuestionTypeBean> allQuestionType;

    public List<AllQuestionTypeBean> getAllQuestionType() {
        return allQuestionType;
    }

    public static class AllQuestionTypeBean {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /**
         * The text the picker wheel shows for this type.
         */
        @Override
        public String toString() {
            // Only the name is returned, so two types with the same name look identical in the
            // wheel.
            return name;
        }
    }
}
