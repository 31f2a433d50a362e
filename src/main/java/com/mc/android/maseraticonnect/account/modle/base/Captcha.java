package com.mc.android.maseraticonnect.account.modle.base;

/**
 * The picture-captcha result sent with a request the server asked to verify (code 12000).
 */
public class Captcha {

    private String randstr;

    private String ticket;

    public Captcha(String randstr, String ticket) {
        this.randstr = randstr;
        this.ticket = ticket;
    }

    public String getRandstr() {
        return randstr;
    }

    public String getTicket() {
        return ticket;
    }
}
