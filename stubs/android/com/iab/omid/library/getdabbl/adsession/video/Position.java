/* Stand-in for the partner build of the IAB Open Measurement SDK (not served by any registry): only the members the app calls. */
package com.iab.omid.library.getdabbl.adsession.video;

public enum Position { PREROLL, MIDROLL, POSTROLL, STANDALONE }
