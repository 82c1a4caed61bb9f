/*
 * Holds an affiliate offer's fields and copies them, in constructor order, into a new
 * AffiliateEntity through toNewEntity; the no-argument constructor leaves every field null.
 */
package com.renbenia.standalone.models.model;

import com.renbenia.standalone.features.user.AffiliateEntity;

public class AffiliateItem {
    public String id;
    public String url;
    public String mainText;
    public String terms;
    public String brandName;
    public String brandImageURL;

    public AffiliateItem() {
    }

    public AffiliateEntity toNewEntity() {
        AffiliateEntity affiliateEntity = new AffiliateEntity(id, url, mainText, terms, brandName, brandImageURL);
        return affiliateEntity;
    }
}
