// Stand-in for UMP's ConsentForm: show reports the form dismissed with no error on the main thread (stubs/, see README).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
	ConsentForm() {
	}

	public void show(Activity activity, final OnConsentFormDismissedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onConsentFormDismissed(null);
			}
		});
	}

	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}

	// The project reaches the load listeners through ConsentForm, so they live here.
	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm consentForm);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError formError);
	}
}
