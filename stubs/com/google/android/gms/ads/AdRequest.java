// Stand-in for the ad service's AdRequest (Google Mobile Ads), which no registry here serves: it
// carries nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
