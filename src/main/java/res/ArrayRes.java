/*
 * Holds the R ids of the language name and language code arrays.
 */
package res;

import com.privitra.bigkeyboard.R;

/**
 * Array resource ids.
 */
public abstract class ArrayRes {

	public static int languageNames = R.array.languageNames;
	public static int languageCodes = R.array.languageCodes;
}
