/*
 * Holds three character sets for each input language (letters, a full symbol set and extras) and
 * hands them out by language. getLetters picks by the shared KeyboardSettings.currentLocale, while
 * getSymbols and getExtras take the language as an argument. Each getter returns an empty string
 * for a language it does not match. splitKeys gets symbols or extras through those getters,
 * substitutes the English set when the result is empty, and cuts it into six rows at fixed
 * offsets. Because of those offsets, each character's position in its string decides which row of
 * keys it lands in.
 */
package app.locale;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

/**
 * Only static members are declared, so every table and lookup is reached through the class name
 * and the strings are shared by all callers; reassigning one of the public fields changes what the
 * getters and splitKeys return from then on.
 */
public abstract class LanguageCharsets {

    //locale listed at the class InputLanguage
    
    public static String belorussianSymbols="УКЕГЗВАНЛДЧПРОТЯСМIБЁЙШХФЦЎЫЖЭЬЮ?!.,1234567890?@_-'\":()<>/\\;#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String czechSymbols="WRYIPETFUOASDHLCBGNMQÁČĎÉĚÍŇÓŘJKZXVŠ1234567890ŤÚŮÝŽ:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String danishSymbols="WRYIPETFUOASDHLCBGNMQÅÆØ:;\"!?,.JKZXV1234567890()@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String germanSymbols="WRZIPETFUOASDHLCBGNMQ()!?ÖÄÜ,.JKßYXV1234567890:;\"@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String englishSymbols="WRYIPETFUOASDHLCBGNMQ:;\"()!?,.JKZXV`1234567890@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String spanishSymbols="WRYIPETFUOASDHLCBGNMQ:;\"()!?,.JKZXVÑ1234567890@-_'<>/\\#%&*=+{}[]$^`|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String frenchSymbols="ZRYIPETFUOQSDHLCBGNMAŸÂÀÇÉÊÈÂÀJKWXVË1234567890ÎÏÔÛÙÜ,.:;\"()!?`@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String italianSymbols="WRYIPETFUOASDHLCBGNMQÀÈÉÌÍÎÒÓÙJKZXVÚ1234567890:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String polishSymbols="WRYIPETFUOASDHLCBGNMQĄĆĘŁŃÓŚŹŻJKZXV`1234567890:;\"()!?,.@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String portugueseSymbols="WRYIPETFUOASDHLCBGNMQÇºª:;\"!?,.JKZXV1234567890()@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String russianSymbols="УКЕГЗВАНЛДЧПРОТЯСМИБЁЙШХФЦЩЪЫЖЭЬЮ!.,1234567890?@_-'\":()<>/\\;#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String swedishSymbols="WRYIPETFUOASDHLCBGNMQÅÖÄ:;\"!?,.JKZXV1234567890()@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String ukrainianSymbols="УКЕГЗВАНЛДЧПРОТЯСМИБҐЙШХФЦЩЇIЖЄЬЮ!.,1234567890?@_-'\":()<>/\\;#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";

    
    /**
     * The letters strings are returned only by getLetters; splitKeys never reads them, so changing
     * a letters string moves no key in the rows it builds.
     */
    public static String belorussianLetters="УКЕГЗВАНЛДЧПРОТЯСМIБЁЙШХФЦЎЫЖЭЬЮ";
    public static String czechLetters="WRYIPETFUOASDHLCBGNMQÁČĎÉĚÍŇÓŘJKZXVŠŤÚŮÝŽ";
    public static String danishLetters="WRYIPETFUOASDHLCBGNMQÅÆØJKZXV";
    public static String germanLetters="WRYIPETFUOASDHLCBGNMQJKZXVÖÄÜ"; 
    public static String englishLetters="WRYIPETFUOASDHLCBGNMQJKZXV";
    public static String spanishLetters="WRYIPETFUOASDHLCBGNMQJKZXVÑ";
    public static String frenchLetters="ZRYIPETFUOQSDHLCBGNMAŸÂÀÇÉÊÈÂÀJKWXVËÎÏÔÛÙÜ";
    public static String italianLetters="WRYIPETFUOASDHLCBGNMQÀÈÉÌÍÎÒÓÙJKZXVÚ";
    /**
     * splitKeys cuts these strings when full is true, so the same fixed offsets apply to them.
     */
    public static String belorussianExtras="1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String czechExtras="1234567890ŤÚŮÝŽ:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String danishExtras="1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String germanExtras="1234567890:;\"@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String englishExtras="1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String spanishExtras="1234567890@-_'<>/\\#%&*=+{}[]$^`|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String frenchExtras="1234567890ÎÏÔÛÙÜ,.:;\"()!?`@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String italianExtras="1234567890:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String polishExtras="1234567890:;\"()!?,.@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String portugueseExtras="1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String russianExtras="1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String swedishExtras="1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    public static String ukrainianExtras="1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
    
    /**
     * The letters for the remaining languages are declared here, after the extras; declaration
     * order has no effect because every getter names its field directly.
     */
    public static String polishLetters="WRYIPETFUOASDHLCBGNMQĄĆĘŁŃÓŚŹŻJKZXV";
    public static String portugueseLetters="WRYIPETFUOASDHLCBGNMQÇºªJKZXV";
    public static String russianLetters="УКЕГЗВАНЛДЧПРОТЯСМИБЁЙШХФЦЩЪЫЖЭЬЮ";
    public static String swedishLetters="WRYIPETFUOASDHLCBGNMQÅÖÄJKZXV";
    public static String ukrainianLetters="УКЕГЗВАНЛДЧПРОТЯСМИБҐЙШХФЦЩЇIЖЄЬЮ";
    
    /**
     * Unlike getSymbols and getExtras, this takes no argument and picks by the language stored in
     * KeyboardSettings.currentLocale, so two calls can return different strings if that field
     * changes between them.
     */
    public static String getLetters(){
        InputLanguage lang=KeyboardSettings.currentLocale;
        if(InputLanguage.Russian==lang)return LanguageCharsets.russianLetters;
        else if(InputLanguage.English==lang) return LanguageCharsets.englishLetters;
        else if(InputLanguage.Deutsch==lang) return LanguageCharsets.germanLetters;
        else if(InputLanguage.Espanol==lang) return LanguageCharsets.spanishLetters;
        else if(InputLanguage.Francais==lang) return LanguageCharsets.frenchLetters;
        else if(InputLanguage.Italiano==lang) return LanguageCharsets.italianLetters;
        else if(InputLanguage.Svenska==lang) return LanguageCharsets.swedishLetters;
        else if(InputLanguage.Danish==lang) return LanguageCharsets.danishLetters;
        else if(InputLanguage.Portugale==lang) return LanguageCharsets.portugueseLetters;
        else if(InputLanguage.Chezh==lang) return LanguageCharsets.czechLetters;
        else if(InputLanguage.Polska==lang) return LanguageCharsets.polishLetters;
        else if(InputLanguage.Ukrainian==lang) return LanguageCharsets.ukrainianLetters;
        else if(InputLanguage.Belorussian==lang) return LanguageCharsets.belorussianLetters;
        // Reached for a language with no branch above, including null, since every test is a plain
        // == comparison that cannot throw; callers get an empty string, not the English letters.
        return "";
    }
    
    /**
     * Matches lang against the same languages as getLetters, in the same order, and returns that
     * language's symbols string.
     */
    public static String getSymbols(InputLanguage lang){
        if(InputLanguage.Russian==lang)return LanguageCharsets.russianSymbols;
        else if(InputLanguage.English==lang) return LanguageCharsets.englishSymbols;
        else if(InputLanguage.Deutsch==lang) return LanguageCharsets.germanSymbols;
        else if(InputLanguage.Espanol==lang) return LanguageCharsets.spanishSymbols;
        else if(InputLanguage.Francais==lang) return LanguageCharsets.frenchSymbols;
        else if(InputLanguage.Italiano==lang) return LanguageCharsets.italianSymbols;
        else if(InputLanguage.Svenska==lang) return LanguageCharsets.swedishSymbols;
        else if(InputLanguage.Danish==lang) return LanguageCharsets.danishSymbols;
        else if(InputLanguage.Portugale==lang) return LanguageCharsets.portugueseSymbols;
        else if(InputLanguage.Chezh==lang) return LanguageCharsets.czechSymbols;
        else if(InputLanguage.Polska==lang) return LanguageCharsets.polishSymbols;
        else if(InputLanguage.Ukrainian==lang) return LanguageCharsets.ukrainianSymbols;
        else if(InputLanguage.Belorussian==lang) return LanguageCharsets.belorussianSymbols;
        // An unmatched or null language yields an empty string; splitKeys relies on this to
        // trigger its English fallback.
        return "";
    }
    
    /**
     * Mirrors getSymbols branch for branch, returning the extras string instead; splitKeys calls
     * it when full is true.
     */
    public static String getExtras(InputLanguage lang){
        if(InputLanguage.Russian==lang)return LanguageCharsets.russianExtras;
        else if(InputLanguage.English==lang) return LanguageCharsets.englishExtras;
        else if(InputLanguage.Deutsch==lang) return LanguageCharsets.germanExtras;
        else if(InputLanguage.Espanol==lang) return LanguageCharsets.spanishExtras;
        else if(InputLanguage.Francais==lang) return LanguageCharsets.frenchExtras;
        else if(InputLanguage.Italiano==lang) return LanguageCharsets.italianExtras;
        else if(InputLanguage.Svenska==lang) return LanguageCharsets.swedishExtras;
        else if(InputLanguage.Danish==lang) return LanguageCharsets.danishExtras;
        else if(InputLanguage.Portugale==lang) return LanguageCharsets.portugueseExtras;
        else if(InputLanguage.Chezh==lang) return LanguageCharsets.czechExtras;
        else if(InputLanguage.Polska==lang) return LanguageCharsets.polishExtras;
        else if(InputLanguage.Ukrainian==lang) return LanguageCharsets.ukrainianExtras;
        else if(InputLanguage.Belorussian==lang) return LanguageCharsets.belorussianExtras;
        // Same empty result as getSymbols for an unmatched language, which splitKeys also replaces
        // with the English set.
        return "";
    }
    
    // Cuts the chosen charset into six rows of keys.
    public static String[] splitKeys(InputLanguage lang,boolean full){
        String s;
        // Both branches feed the same offsets below, so a given row covers the same index range in
        // the full layout and in the symbol layout.
        if(full)s=getExtras(lang);
        else s=getSymbols(lang);
        // A language without a charset of its own takes the English keys
        if(s.isEmpty())s=full?englishExtras:englishSymbols;
        // Rows alternate 20 and 16 characters: [0,20), [20,36), [36,56), [56,72), [72,92), then
        // from index 92 to the end. A shorter string, as the extras are, fills the rows it reaches
        // and leaves the rest short or empty. Every character listed is a single UTF-16 unit, so
        // these indexes equal character counts.
        int n=s.length();
        // For the English extras n is 78, so the rows take [0,20), [20,36), [36,56), [56,72) and
        // [72,78): the fifth row holds only the six characters τυφͼͽɶ and the sixth,
        // substring(78), is empty. Math.min keeps both bounds at or below n, so substring does not
        // throw even for a string shorter than 20.
        return new String[]{
            s.substring(0,Math.min(20,n)),
            s.substring(Math.min(20,n),Math.min(36,n)),
            s.substring(Math.min(36,n),Math.min(56,n)),
            s.substring(Math.min(56,n),Math.min(72,n)),
            s.substring(Math.min(72,n),Math.min(92,n)),
            s.substring(Math.min(92,n))
        };
    }
 
}
