/* Stand-in for the partner build of the IAB Open Measurement SDK (not served by any registry): only the members the app calls. */
package com.iab.omid.library.getdabbl.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.trim().isEmpty() || version == null || version.trim().isEmpty())
            throw new IllegalArgumentException("Partner name and version are required");
        return new Partner(name, version);
    }
}
