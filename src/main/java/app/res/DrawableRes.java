/*
 * Holds drawable ids for the intro pages, page indicator dots, check marks and permission image as
 * static fields.
 */
package app.res;

import com.privitra.bigkeyboard.R;

/**
 * Drawable resource ids of the app's screens.
 */
public abstract class DrawableRes {
	public static int introImageOne = R.drawable.intro_image_one;
	public static int introImageTwo = R.drawable.intro_image_two;
	public static int introImageThree = R.drawable.intro_image_three;
	public static int introImageFour = R.drawable.intro_image_four;
	public static int introImageFive = R.drawable.intro_image_five;
	public static int pageDotOn = R.drawable.page_dot_on;
	public static int pageDotOff = R.drawable.page_dot_off;
	/**
	 * LanguageAdapter picks checkOn for ticked rows and checkOff for the rest.
	 */
	public static int checkOn = R.drawable.ic_check_on;
	public static int checkOff = R.drawable.ic_check_off;

	public static int permissionImage = R.drawable.permission_image;
}
