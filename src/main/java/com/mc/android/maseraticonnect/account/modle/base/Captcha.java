package com.mc.android.maseraticonnect.account.modle.base;

/**
 * The answer of a captcha check, sent with a request.
 */
public class Captcha {
    private String randstr;
    private String ticket;

    public String getRandstr() {
        return randstr;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Captcha(String randstr, String ticket) {
        this.randstr = randstr;
        this.ticket = ticket;
    }
}
