// Stand-in for Mobile Ads' AppOpenAd: load always succeeds, show reports shown then dismissed, all on the main thread (stubs/, see README).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
	private FullScreenContentCallback callback;

	private AppOpenAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest adRequest, final AppOpenAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loadCallback.onAdLoaded(new AppOpenAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/**
	 * Nothing is drawn over the activity, unlike Mobile Ads; the callback is read at this call, so
	 * one set later hears nothing.
	 */
	public void show(Activity activity) {
		final FullScreenContentCallback shownTo = callback;
		if (shownTo == null) {
			return;
		}
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				shownTo.onAdShowedFullScreenContent();
			}
		});
		handler.post(new Runnable() {
			public void run() {
				shownTo.onAdDismissedFullScreenContent();
			}
		});
	}

	public abstract static class AppOpenAdLoadCallback {
		public void onAdLoaded(AppOpenAd appOpenAd) {
		}
	}
}
