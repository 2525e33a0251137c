// Stand-in for the ad service's listener (not the real SDK): the stand-in ad never fills,
// so it never calls these.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
