/*
 * A plain holder read in two steps: check code and msg first, then take the title and content from
 * data. Nothing is defaulted, so code reads 0 and msg and data read null when the body lacks them.
 */
package com.mc.android.maseraticonnect.module.module.home;

/**
 * The system notice shown on the home screen; answered in the envelope's own form (code, msg,
 * data), not through BaseResponse.
 */
public class SystemMessageResponse {
    private int code;
    private String msg;
    /**
     * Null when the answer carries no notice, so check it before calling getTitle or getContent.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The notice's title and text.
     */
    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
