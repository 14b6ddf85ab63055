// Stand-in for Mobile Ads' AdListener: banner events, empty by default (stubs/, see README).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
