package com.renbenia.standalone.utils;

import com.iab.omid.library.getdabbl.adsession.Partner;

/**
 * App-wide values. The OM ones identify the app to the OM SDK; the service script content is the
 * OM JS service fetched from the server (empty until it has been loaded).
 */
public class Constants {

    public static final Partner OM_SDK_DABBL_PARTNER = Partner.createPartner("Renbenia", "1.0");

    public static String OM_SDK_SERVICE_CONTENT = "";
}
