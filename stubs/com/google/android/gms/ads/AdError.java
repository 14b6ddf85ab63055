// Stand-in for Mobile Ads' AdError: only a type here, the stand-ins never fail (stubs/, see README).
package com.google.android.gms.ads;

public class AdError {
	AdError() {
	}
}
