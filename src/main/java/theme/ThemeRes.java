/*
 * Holds one style resource ID in a static field that can be reassigned.
 */
package theme;

public abstract class ThemeRes {

	public static int themeStyle = 0x7f140474;




}
