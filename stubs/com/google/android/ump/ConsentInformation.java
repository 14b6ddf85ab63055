// Stand-in for UMP's ConsentInformation: the update always succeeds, consent is not required (status 1) and ads may be requested (stubs/, see README).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
	private static final int NOT_REQUIRED = 1;

	ConsentInformation() {
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, final OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				successListener.onConsentInfoUpdateSuccess();
			}
		});
	}

	public int getConsentStatus() {
		return NOT_REQUIRED;
	}

	public boolean canRequestAds() {
		return true;
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}
}
