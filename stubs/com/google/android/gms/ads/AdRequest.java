// Stand-in for the ad service's request (not the real SDK): carries nothing; ads never fill.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
