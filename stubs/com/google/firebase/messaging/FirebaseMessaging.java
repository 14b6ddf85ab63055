// Stand-in for Firebase's FirebaseMessaging: there is no token, so deleting it does nothing (stubs/, see README).
package com.google.firebase.messaging;

public class FirebaseMessaging {
	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	private FirebaseMessaging() {
	}

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	// The caller ignores the result, so nothing is returned.
	public void deleteToken() {
	}
}
