/*
 * Three static shortcuts, each forwarding to one RouterUtils page opener: protocol page, privacy
 * page and privacy abstract page.
 */
package com.quaravel.libs.common.utils;

/**
 * 协议页面：用户协议、隐私政策、隐私政策摘要
 */
public class AgreementUtils {

    public static void openUserAgreement() {
        RouterUtils.openProtocolPage();
    }

    public static void openPrivacyPolicy() {
        RouterUtils.openPrivacyPage();
    }

    public static void openPrivacySummary() {
        RouterUtils.openPrivacyAbstract();
    }
}
