package app.res;

import com.privitra.bigkeyboard.R;

/**
 * Drawable resource ids of the start animation's key images.
 */
public abstract class DrawableIds {
	public static int delete = R.drawable.sys_keyboard_delete;
	public static int changeSmile = R.drawable.change_smile;
	public static int space = R.drawable.sys_keyboard_space;
	public static int speech = R.drawable.speech;
	public static int cap = R.drawable.key_1;
	public static int send = R.drawable.key_image_10;

}
