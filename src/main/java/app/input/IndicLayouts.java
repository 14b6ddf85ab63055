package app.input;

/**
 * Key strings of the Hindi (Devanagari) and Gujarati keyboards. The 33 consonants come first, in
 * alphabet order, and are the same with and without shift, since the scripts have no case. The
 * suffix holds the vowel signs and marks; shifted, each vowel sign's key gives its independent
 * vowel instead.
 */
public abstract class IndicLayouts {
    public static String hindiKeys = "कखगघङचछजझञटठडढणतथदधनपफबभमयरलवशषसह";
    public static String hindiShiftedKeys = hindiKeys;
    // ा ि ी ु ू ृ े ै ो ौ ॉ ं ः ँ ् ।
    public static String hindiSuffix = "\u093e\u093f\u0940\u0941\u0942\u0943\u0947\u0948\u094b\u094c\u0949\u0902\u0903\u0901\u094d\u0964";
    // आ इ ई उ ऊ ऋ ए ऐ ओ औ ऑ अ ॐ ़ ऽ ॥
    public static String hindiShiftedSuffix = "\u0906\u0907\u0908\u0909\u090a\u090b\u090f\u0910\u0913\u0914\u0911\u0905\u0950\u093c\u093d\u0965";
    public static String hindiDigits = "१२३४५६७८९०";

    public static String gujaratiKeys = "કખગઘઙચછજઝઞટઠડઢણતથદધનપફબભમયરલવશષસહ";
    public static String gujaratiShiftedKeys = gujaratiKeys;
    // ા િ ી ુ ૂ ૃ ે ૈ ો ૌ ૉ ં ઃ ઁ ્ । (Gujarati writes the Devanagari danda)
    public static String gujaratiSuffix = "\u0abe\u0abf\u0ac0\u0ac1\u0ac2\u0ac3\u0ac7\u0ac8\u0acb\u0acc\u0ac9\u0a82\u0a83\u0a81\u0acd\u0964";
    // આ ઇ ઈ ઉ ઊ ઋ એ ઐ ઓ ઔ ઑ અ ૐ ઼ ઽ ॥
    public static String gujaratiShiftedSuffix = "\u0a86\u0a87\u0a88\u0a89\u0a8a\u0a8b\u0a8f\u0a90\u0a93\u0a94\u0a91\u0a85\u0ad0\u0abc\u0abd\u0965";
    public static String gujaratiDigits = "૧૨૩૪૫૬૭૮૯૦";
}
