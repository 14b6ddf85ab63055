package app.res;

import com.privitra.bigkeyboard.R;

/**
 * Drawable resource ids of the text cursor.
 */
public abstract class CursorResources {
	public static int defaultCursor = R.drawable.cursor_default;
	public static int altCursor = R.drawable.cursor_alt;

}
