// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: why an ad failed. Test
// ads never fail.
package com.facebook.ads;

public class AdError {
    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return "";
    }
}
