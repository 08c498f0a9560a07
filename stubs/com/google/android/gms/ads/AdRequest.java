// Stand-in for the Google Mobile Ads banner request; no ad server is reachable, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
