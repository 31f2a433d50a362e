/*
 * Lists the selectable server environments, each with a URL scheme, a host and a display label.
 * The public name field is this label, separate from the enum's name() method, and the selector
 * shows it.
 */
package com.tencent.cloud.iov.util.backdoor.authority;

public enum AuthorityEnum {
    DEV("https", "app.prod.example", "正式环境"),
    TEST("https", "app.test.example", "测试环境"),
    PRE_RELEASE("https", "app.staging.example", "预发布环境");

    public final String scheme;
    public final String host;
    public final String name;

    AuthorityEnum(String scheme, String host, String name) {
        this.scheme = scheme;
        this.host = host;
        this.name = name;
    }
}
