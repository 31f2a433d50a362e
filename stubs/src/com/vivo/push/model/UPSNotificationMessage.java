// Stand-in for the vivo push SDK: a notification the user tapped, with the app's custom content.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
