// Stand-in for Mobile Ads' AdView: a grey box labelled "Ad" that reports onAdLoaded on the main thread after loadAd (stubs/, see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	// Used when the view is inflated from a layout file.
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(Color.LTGRAY);
		if (adSize != null) {
			setMinimumHeight(adSize.getHeightInPixels(getContext()));
		}
		if (getChildCount() == 0) {
			TextView label = new TextView(getContext());
			label.setText("Ad");
			addView(label, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// The listener is read when the message runs, as callers may set it after loadAd.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}
}
