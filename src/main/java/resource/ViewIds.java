/*
 * Holds view ID constants as public static ints that are not final, so any code can reassign them
 * and every reader sees the change.
 */
package resource;

public abstract class ViewIds {

	/**
	 * viewIdA through viewIdG take consecutive values, as do viewIdH through viewIdP; viewIdQ
	 * through viewIdS follow after a gap of one value.
	 */
	public static int viewIdA = 0x7f0a002a;
	public static int viewIdB = 0x7f0a002b;
	public static int viewIdC = 0x7f0a002c;
	public static int viewIdD = 0x7f0a002d;
	public static int viewIdE = 0x7f0a002e;
	public static int viewIdF = 0x7f0a002f;
	public static int viewIdG = 0x7f0a0030;
	public static int viewIdH = 0x7f0a025d;
	public static int viewIdI = 0x7f0a025e;
	public static int viewIdJ = 0x7f0a025f;
	public static int viewIdK = 0x7f0a0260;
	public static int viewIdL = 0x7f0a0261;
	public static int viewIdM = 0x7f0a0262;
	public static int viewIdN = 0x7f0a0263;
	public static int viewIdO = 0x7f0a0264;
	public static int viewIdP = 0x7f0a0265;
	public static int viewIdQ = 0x7f0a0267;
	public static int viewIdR = 0x7f0a0268;
	public static int viewIdS = 0x7f0a0269;
	/**
	 * itemIdA through itemIdZ are 26 consecutive values, ending one below viewIdA.
	 */
	public static int itemIdA = 0x7f0a0010;
	public static int itemIdB = 0x7f0a0011;
	public static int itemIdC = 0x7f0a0012;
	public static int itemIdD = 0x7f0a0013;
	public static int itemIdE = 0x7f0a0014;
	public static int itemIdF = 0x7f0a0015;
	public static int itemIdG = 0x7f0a0016;
	public static int itemIdH = 0x7f0a0017;
	public static int itemIdI = 0x7f0a0018;
	public static int itemIdJ = 0x7f0a0019;
	public static int itemIdK = 0x7f0a001a;
	public static int itemIdL = 0x7f0a001b;
	public static int itemIdM = 0x7f0a001c;
	public static int itemIdN = 0x7f0a001d;
	public static int itemIdO = 0x7f0a001e;
	public static int itemIdP = 0x7f0a001f;
	public static int itemIdQ = 0x7f0a0020;
	public static int itemIdR = 0x7f0a0021;
	public static int itemIdS = 0x7f0a0022;
	public static int itemIdT = 0x7f0a0023;
	public static int itemIdU = 0x7f0a0024;
	public static int itemIdV = 0x7f0a0025;
	public static int itemIdW = 0x7f0a0026;
	public static int itemIdX = 0x7f0a0027;
	public static int itemIdY = 0x7f0a0028;
	public static int itemIdZ = 0x7f0a0029;




}
