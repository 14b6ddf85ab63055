/*
 * Exposes the generated dimension id for the ad size threshold as a static field.
 */
package res;

import com.privitra.bigkeyboard.R;

/**
 * Dimension resource ids.
 */
public abstract class DimenRes {

	public static int adSizeThreshold = R.dimen.adSizeThreshold;
}
