// Stand-in for the ad service (Google Mobile Ads is not served here): the callback the callers
// override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
