// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: every ad is a test ad.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
