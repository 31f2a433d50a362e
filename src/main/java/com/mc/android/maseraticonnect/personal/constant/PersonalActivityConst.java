/*
 * Holds route path strings as constants of the nested Path interface, while the nested Value
 * interface declares nothing. Each path begins with "/", and every value shown is distinct, though
 * some differ only by a trailing segment, such as "/about" and "/about/alfa".
 */
package com.mc.android.maseraticonnect.personal.constant;

public interface PersonalActivityConst {

    /**
     * Declares no constants, so it adds no names.
     */
    interface Value {

    }

    interface Path {
        /**
         * Account
         */
        //个人账号信息页
        String PERSONAL_ACCOUNT = "/personal/account";
        //修改邮箱
        String ACCOUNT_EMAIL = "/account/email";
        //修改密码 输入验证码
        String RESET_PASS = "/reset/pass";
        //注册手机 修改手机
        String ACCOUNT_REGISTER_PHONE = "/account/register/phone";
        //修改pin 输入验证码
        String CHECK_PASS = "/check/pass";
        //重置pin 输入验证码
        String PIN_CHECK_IDENTITY_NUMBER = "/pin/check/identity/number";
        // pin设置入口
        String SETTING_PIN = "/account/setting/pin";
        //账号注销
        String SETTING_REMOVE_ACCOUNT = "/setting/accountRemove";
        //修改昵称入口
        String MODIFY_NICK = "/modify/nick";
        /**
         * Listed under the Account heading, but its path begins with /input rather than /account.
         */
        String INPUT_NEW_PHONE = "/input/new/phone";

        /**
         * Setting
         */
        //设置备用手机
        String ACCOUNT_SPARE_PHONE = "/account/spare/phone";
        //设置邮箱
        String SETTING_EMAIL = "/setting/email";

        /**
         * Single-segment paths with no group prefix.
         */
        String LANGUAGE = "/language";
        String ABOUT = "/about";
        String ABOUT_ALFA = "/about/alfa";

        /**
         * VEHICLE MESSAGE
         */
        //个人车辆消息
        String VEHICLE_MESSAGE = "/vehicle/message";
        /**
         * These three follow the vehicle-message heading, but their paths share no /vehicle
         * segment.
         */
        String INPUT_CAPTCHA = "/input/captcha";
        String INPUT_INVOICE = "/input/invoice";
        String CHECK_IDENTITY_NUMBER = "/check/identity/number";

        /**
         * Customer Service
         */
        String CUSTOMER_CENTER = "/customer/center";

        /**
         * Emergency Contact
         */
        String EMERGENCY_CONTACT = "/emergency/contact";

        /**
         * FeedBack
         */
        String ACCOUNT_FEEDBACK = "/account/feedback";

        /**
         * Differs from ACCOUNT_FEEDBACK only by lacking the /account prefix, so the two are
         * separate routes.
         */
        String FEEDBACK = "/feedback";

        /**
         * PersonalCenter
         */
        String PERSONAL_CENTER = "/personal/center";
        /**
         * "/own/order" is a prefix of "/own/order/detail", yet the two strings are still distinct
         * values.
         */
        String PAY_ORDER_DETAIL = "/pay/order/detail";
        String OWN_ORDER_DETAIL = "/own/order/detail";
        String OWN_ORDER = "/own/order";
        String INPUT_SPARE_PHONE = "/input/spare/phone";
        String PAY_RESULT = "/pay/result";

        /**
         * Message
         */
        String MESSAGE_MAIN = "/message/main";
        /**
         * These sit beside MESSAGE_MAIN under the same /message segment.
         */
        String MESSAGE_DETAIL = "/message/detail";
        String MESSAGE_IVM = "/message/ivm";

        /**
         * Flow
         */
        String FLOW_INVOICE = "/flow/invoice";
        String FLOW_MAIN = "/flow/main";
        String FLOW_DETAIL = "/flow/detail";

        /**
         * MapInfo
         */
        String MAPINFO = "/mapinfo";

        /**
         * 客服
         */
        String CUSTOMER_SERVICE = "/CustomerService";
        /**
         * 客服
         */
        String CUSTOMER_SERVICE_CONTENT = "/CustomerService/Content";
        /**
         * pushSet
         */
        String PUSHSET = "/pushset";
        /**
         * 通知设置
         */
        String NOTIFY_PREFERENCE = "/notify/preference";

    }

}
