/*
 * Maps each environment, using the same constant names as AuthorityEnum, to the full URL of its
 * help list page.
 */
package com.tencent.cloud.iov.util.backdoor.authority;

public enum AuthorityHelpEnum {
    DEV("https://help.prod.example/help/list"),
    TEST("https://help.test.example/help/list"),
    PRE_RELEASE("https://help.staging.example/help/list");

    public final String authority;

    AuthorityHelpEnum(String authority) {
        this.authority = authority;
    }
}
