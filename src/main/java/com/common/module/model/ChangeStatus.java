package com.common.module.model;

/**
 * The banner shown in place of ads: logo URL, text, button labels ("first##second") and the store
 * page it opens.
 */
public class ChangeStatus {

    private String appLogo;
    private String description;
    private String buttonText;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
