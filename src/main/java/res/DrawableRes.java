/*
 * Exposes generated drawable ids as static fields; the navigation icon holds the back drawable's
 * id.
 */
package res;

import com.privitra.bigkeyboard.R;

/**
 * Drawable resource ids.
 */
public abstract class DrawableRes {
	public static int ic_notification = R.drawable.ic_notification;

	public static int navigationIcon = R.drawable.ic_back;
}
