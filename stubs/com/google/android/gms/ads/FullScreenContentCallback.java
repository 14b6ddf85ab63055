// Stand-in for Mobile Ads' FullScreenContentCallback: full-screen ad events, empty by default (stubs/, see README).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdShowedFullScreenContent() {
	}

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}
}
