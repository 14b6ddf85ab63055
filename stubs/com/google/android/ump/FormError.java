// Stand-in for UMP's FormError: only a type here, the stand-ins never fail (stubs/, see README).
package com.google.android.ump;

public class FormError {
	FormError() {
	}
}
