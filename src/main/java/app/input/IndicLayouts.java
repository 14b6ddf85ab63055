package app.input;

/**
 * Key strings of the Hindi (Devanagari) and Gujarati keyboards, in two layers of 33 keys laid out
 * as the InScript keyboard: KeyLayouts returns the *Shifted strings for the small (unshifted)
 * letters, with the vowel signs and the common consonants, and the plain ones for the big
 * letters, where each key gives its independent vowel or aspirated consonant. The landscape grid
 * shows a layer's 33 keys only; the taller portrait grid adds the suffix, the consonants of the
 * other layer, so each layer holds every consonant there. Both layers must be as long, since the
 * keys take the small layer's count of labels.
 */
public abstract class IndicLayouts {
    // औ ऐ आ ई ऊ भ ङ घ ध झ ढ ञ ओ ए अ इ उ फ ऋ ख थ छ ठ ँ ण ः ऑ ळ श ष ॐ ऽ ॥
    public static String hindiKeys = "\u0914\u0910\u0906\u0908\u090a\u092d\u0919\u0918\u0927\u091d\u0922\u091e\u0913\u090f\u0905\u0907\u0909\u092b\u090b\u0916\u0925\u091b\u0920\u0901\u0923\u0903\u0911\u0933\u0936\u0937\u0950\u093d\u0965";
    // ौ ै ा ी ू ब ह ग द ज ड ़ ो े ् ि ु प र क त च ट ं म न व ल स य ृ ॉ ।
    public static String hindiShiftedKeys = "\u094c\u0948\u093e\u0940\u0942\u092c\u0939\u0917\u0926\u091c\u0921\u093c\u094b\u0947\u094d\u093f\u0941\u092a\u0930\u0915\u0924\u091a\u091f\u0902\u092e\u0928\u0935\u0932\u0938\u092f\u0943\u0949\u0964";
    // ब ह ग द ज ड प र क त च ट म न व ल स य
    public static String hindiSuffix = "\u092c\u0939\u0917\u0926\u091c\u0921\u092a\u0930\u0915\u0924\u091a\u091f\u092e\u0928\u0935\u0932\u0938\u092f";
    // भ घ ध झ ढ फ ख थ छ ठ ण श ष ङ ञ अ आ इ
    public static String hindiShiftedSuffix = "\u092d\u0918\u0927\u091d\u0922\u092b\u0916\u0925\u091b\u0920\u0923\u0936\u0937\u0919\u091e\u0905\u0906\u0907";
    public static String hindiDigits = "१२३४५६७८९०";

    // The same keys in Gujarati script (Gujarati writes the Devanagari danda)
    public static String gujaratiKeys = "\u0a94\u0a90\u0a86\u0a88\u0a8a\u0aad\u0a99\u0a98\u0aa7\u0a9d\u0aa2\u0a9e\u0a93\u0a8f\u0a85\u0a87\u0a89\u0aab\u0a8b\u0a96\u0aa5\u0a9b\u0aa0\u0a81\u0aa3\u0a83\u0a91\u0ab3\u0ab6\u0ab7\u0ad0\u0abd\u0965";
    public static String gujaratiShiftedKeys = "\u0acc\u0ac8\u0abe\u0ac0\u0ac2\u0aac\u0ab9\u0a97\u0aa6\u0a9c\u0aa1\u0abc\u0acb\u0ac7\u0acd\u0abf\u0ac1\u0aaa\u0ab0\u0a95\u0aa4\u0a9a\u0a9f\u0a82\u0aae\u0aa8\u0ab5\u0ab2\u0ab8\u0aaf\u0ac3\u0ac9\u0964";
    public static String gujaratiSuffix = "\u0aac\u0ab9\u0a97\u0aa6\u0a9c\u0aa1\u0aaa\u0ab0\u0a95\u0aa4\u0a9a\u0a9f\u0aae\u0aa8\u0ab5\u0ab2\u0ab8\u0aaf";
    public static String gujaratiShiftedSuffix = "\u0aad\u0a98\u0aa7\u0a9d\u0aa2\u0aab\u0a96\u0aa5\u0a9b\u0aa0\u0aa3\u0ab6\u0ab7\u0a99\u0a9e\u0a85\u0a86\u0a87";
    public static String gujaratiDigits = "૧૨૩૪૫૬૭૮૯૦";
}
