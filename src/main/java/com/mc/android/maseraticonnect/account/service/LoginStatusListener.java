package com.mc.android.maseraticonnect.account.service;

/**
 * 帐号状态监听类，用于监听用户登录、登出，token失效等操作，
 * 注意：该类不要置于login模块中，因为登录相关操作也是由login模块进行通信的，
 * 比如，若当全局accessToken过期后，将会跳转到登录模块，此时，就需要有一个监听器监听该操作，来通知其他相关模块进行他们自己的操作。
 */

public interface LoginStatusListener {

    /**
     * 登出时调用
     */
    void onLoggedOut();

    /**
     * 当用户全局token失效时，login模块将会处理相关通信操作，如：更新token等，
     */
    void onLoginStatusInvalid();

    /**
     * 账号改变时调用
     */
    void onAccountChanged();

}
