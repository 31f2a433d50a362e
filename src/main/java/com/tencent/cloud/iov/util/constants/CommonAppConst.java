/*
 * Shared app-wide constants: a flag for showing the DA module, the up-to-date version message in
 * Chinese and English, agreement selector codes, the page size for lists, device brand strings and
 * two explore values.
 */
package com.tencent.cloud.iov.util.constants;

public class CommonAppConst {


    public static final boolean showDAModule = true;  //是否显示DA模块


    //文字
    public static final String VERSION_LATEST_ZH = "您当前已是最新版本";
    public static final String VERSION_LATEST_EN = "You already have the latest version";

    //公共参数
    public static final int PROTOCAL_HELP = 1; //选择帮助协议
    /**
     * The agreement codes are the consecutive values 1 to 7, each distinct, so one int picks
     * exactly one agreement.
     */
    public static final int PROTOCAL_PRIVACY = 2; //选择隐私协议
    public static final int PROTOCAL_AGREEMENT = 3; //选择服务协议
    public static final int PROTOCAL_MALL_SERVICE = 4; //选择商城服务协议
    public static final int PROTOCAL_MALL_PRIVACY = 5; //选择商城隐私协议
    public static final int PROTOCAL_ACCOUNT_CANCELLATION_NOTICE = 6; //注销协议
    public static final int PROTOCAL_WELCOME_PRIVACY = 7; //欢迎页隐私政策

    public static final int COMMON_PAGE_SIZE = 20; // 公共列表分页大小

    //不同品牌手机
    public static final String PHONE_XIAOMI = "xiaomi";
    /**
     * Brand strings vary in case and spelling: Xiaomi appears twice and there are three HUAWEI
     * constants. An exact, case-sensitive comparison therefore has to try each one.
     */
    public static final String PHONE_XIAOMI2 = "Xiaomi";

    public static final String PHONE_HUAWEI1 = "Huawei";
    public static final String PHONE_HUAWEI2 = "HUAWEI";
    public static final String PHONE_HUAWEI3 = "HONOR";

    public static final String PHONE_HTC = "htc";
    public static final String PHONE_LENOVO = "lenovo";
    public static final String PHONE_LG = "lg";
    public static final String PHONE_MEIZU = "Meizu";
    public static final String PHONE_OPPO = "OPPO";
    public static final String PHONE_SAMSUNG = "samsung";
    public static final String PHONE_SONY = "sony";
    public static final String PHONE_LeMobile = "LeMobile";
    public static final String PHONE_NOVA = "nova";

    public static final int Explore_Maserati_Folgore = 0x00000008;//folgore车款
    public static final int Explore_Maserati_ICP = 0x00000009;//discovery 是否开通icp
}
