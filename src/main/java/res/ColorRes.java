/*
 * Copies colour resource ids from the generated R class into static fields; the values are
 * resource ids, not colour values.
 */
package res;

import com.privitra.bigkeyboard.R;

/**
 * Colour resource ids.
 */
public abstract class ColorRes {
	public static int notification_color = R.color.notification_color;
	public static int itemSelected = R.color.itemSelected;
	public static int itemNormal = R.color.itemNormal;

	public static int adFreeIconTint = R.color.adFreeIconTint;
	public static int statusBar = R.color.statusBar;
}
