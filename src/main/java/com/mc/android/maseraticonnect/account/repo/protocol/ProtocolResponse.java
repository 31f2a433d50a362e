package com.mc.android.maseraticonnect.account.repo.protocol;

/**
 * ProtocolResponse
 * 获取协议返回值
 */
public class ProtocolResponse {

    /**
     * 协议地址
     */
    private String cosUrl;

    /**
     * 获取协议地址
     *
     * @return String
     */
    public String getCosUrl() {
        // Null when the response carries no address; callers must check before loading it.
        return cosUrl;
    }

    /**
     * 设置协议地址
     *
     * @param cosUrl 协议地址
     */
    public void setCosUrl(String cosUrl) {
        this.cosUrl = cosUrl;
    }


}
