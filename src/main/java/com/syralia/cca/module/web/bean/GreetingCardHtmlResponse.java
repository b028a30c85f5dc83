package com.syralia.cca.module.web.bean;

/**
 * Answer of POST /v1/greetingCard/saveUserGreeting: where the saved greeting card page lives.
 */
public class GreetingCardHtmlResponse {

    private String htmlUrl;

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
