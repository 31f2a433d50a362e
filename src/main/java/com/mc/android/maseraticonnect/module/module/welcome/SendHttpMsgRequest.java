/*
 * Plain holder for a uin and a log text, sent as the request body of the error-log POST.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

public class SendHttpMsgRequest {
    private String uin;
    private String log;
    public void setUin(String uin){this.uin = uin;}
    public String getUin(){return uin;}
    public void setLog(String log) {this.log = log;}
    public String getLog(){return log;}
}
