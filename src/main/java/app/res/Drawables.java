/*
 * Holds the drawable ids of key images as static fields named after their resources: space,
 * delete, enter, done, search, arrows, category icons, language, settings, and copy and paste.
 */
package app.res;

import com.privitra.bigkeyboard.R;

/**
 * Drawable resource ids of the keyboard's key images.
 */
public abstract class Drawables {
	/**
	 * Every id in DrawableIds also appears here: space, delete, speech, change_smile, key_1 and
	 * key_image_10 name the same resources.
	 */
	public static int sys_keyboard_space = R.drawable.sys_keyboard_space;
	public static int key_image_1 = R.drawable.key_image_1;
	public static int key_image_2 = R.drawable.key_image_2;
	public static int sys_keyboard_delete = R.drawable.sys_keyboard_delete;
	public static int sys_keyboard_enter = R.drawable.sys_keyboard_enter;
	public static int sys_keyboard_done = R.drawable.sys_keyboard_done;
	public static int key_1 = R.drawable.key_1;
	public static int key_2 = R.drawable.key_2;
	public static int key_3 = R.drawable.key_3;
	public static int sys_search = R.drawable.sys_search;
	public static int key_image_10 = R.drawable.key_image_10;
	public static int arrow_left = R.drawable.arrow_left;
	public static int arrow_right = R.drawable.arrow_right;
	public static int key_image_13 = R.drawable.key_image_13;
	public static int speech = R.drawable.speech;
	public static int change_smile = R.drawable.change_smile;
	public static int anim = R.drawable.anim;
	public static int sport = R.drawable.sport;
	public static int food = R.drawable.food;
	public static int trans = R.drawable.trans;
	public static int other = R.drawable.other;
	public static int language = R.drawable.language;
	public static int settings = R.drawable.settings;
	public static int content_copy = R.drawable.content_copy;
	public static int content_paste = R.drawable.content_paste;

}
