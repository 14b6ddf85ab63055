// Stand-in for UMP's UserMessagingPlatform: no form is ever required, so forms close at once with no error, on the main thread (stubs/, see README).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
	private UserMessagingPlatform() {
	}

	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation();
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity, final ConsentForm.OnConsentFormDismissedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onConsentFormDismissed(null);
			}
		});
	}

	public static void loadConsentForm(Context context, final ConsentForm.OnConsentFormLoadSuccessListener successListener, ConsentForm.OnConsentFormLoadFailureListener failureListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				successListener.onConsentFormLoadSuccess(new ConsentForm());
			}
		});
	}
}
