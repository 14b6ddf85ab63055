/*
 * Holds three attribute resource IDs as static ints that are not final.
 */
package resource;

public abstract class AttrIds {

	public static int attrOne = 0x7f040031;
	public static int attrTwo = 0x7f04027d;
	public static int attrThree = 0x7f040384;




}
