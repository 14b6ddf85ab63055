package app.res;

import com.privitra.bigkeyboard.R;

/**
 * Raw resource ids of the emoji categories' code point lists.
 */
public abstract class CategoryIcons {
	public static int emoticons = R.raw.emoji_emoticons;
	public static int animals = R.raw.emoji_animals;
	public static int sport = R.raw.emoji_sport;
	public static int foods = R.raw.emoji_foods;
	public static int transport = R.raw.emoji_transport;
	public static int other = R.raw.emoji_other;

}
