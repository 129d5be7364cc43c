package com.dravino.android.ldqq.shell.constant;

public class Constant {

    /**
     * Pages opened in WebViewActivity from MineFragment.
     */
    public static String privacyUrl = "http://www.maker.example/app/privacy.html";

    public static String serviceUrl = "http://www.maker.example/app/service.html";

    public static String feedbackUrl = "http://api.feedback.example/msg/index";

}
