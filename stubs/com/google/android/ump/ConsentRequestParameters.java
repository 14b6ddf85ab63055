// Stand-in for UMP's ConsentRequestParameters: the under-age tag is accepted and ignored (stubs/, see README).
package com.google.android.ump;

public class ConsentRequestParameters {
	private ConsentRequestParameters() {
	}

	public static class Builder {
		public Builder() {
		}

		public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
