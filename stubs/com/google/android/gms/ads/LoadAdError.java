// Stand-in for Mobile Ads' LoadAdError: only a type here, the stand-ins never fail to load (stubs/, see README).
package com.google.android.gms.ads;

public class LoadAdError {
	LoadAdError() {
	}
}
