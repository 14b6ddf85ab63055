/*
 * One entry of the ads response's data list, holding one category's ads.
 */
package com.common.module.model;

import java.util.List;

public class AdData {

    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}
