/*
 * Converts words between Latin and Cyrillic spelling one whole token at a time, using two lookup
 * tables that the constructor fills as mirror images of each other. Both conversion methods split
 * the input at underscores, spaces and dots, replace each token found in their table, keep any
 * other token unchanged, then rejoin the tokens in a fixed pattern.
 */
package app.suggest;

import java.util.HashMap;
import java.util.Map;

public class Transliterator {
    /**
     * Latin token to Cyrillic letter. Keys are whole tokens, so "sh" maps to one letter while
     * "shka" matches nothing and passes through.
     */
    Map latinToCyrillic;
    /**
     * Inverse of latinToCyrillic, entry for entry.
     */
    Map cyrillicToLatin;

    public Transliterator() {
        latinToCyrillic = new HashMap<String, String>();
        cyrillicToLatin = new HashMap<String, String>();
        // The two tables are independent, so the fill order does not matter.
        fillCyrillicToLatin();
        fillLatinToCyrillic();
    }

    /**
     * Example: "zh_u k.a" splits into zh, u, k, a and becomes "ж_у_к.а". The output's separators
     * are rebuilt rather than copied: "_" between tokens and "." only before the last one. A
     * single token gets no separator, and "" yields "".
     */
    public String toCyrillic( String word ) {
        String result = "";
        // String.split drops trailing empty tokens, so "a_" gives one token and no separator.
        String[] array = word.split( "[_ .]" );
        int i = 0;
        for( String s: array ) {
            String c = ( String ) latinToCyrillic.get( s );
            if( c == null )
                result += s;
            else
                result += c;
            // Every token but the last two is followed by "_", the second-to-last by ".", and the
            // last by nothing.
            if( i < array.length - 2 )
                result += "_";
            else
                if(i == array.length -2)
                result += ".";

            i++;
        }
        return result;
    }

    /**
     * Mirrors toCyrillic with the inverse table, for example "ш_а.р" becomes "sh_a.r".
     */
    public String toLatin( String word ) {
        String result = "";
        String[] array = word.split( "[_ .]" );
        int i = 0;
        for( String s: array ) {
            String c = ( String ) cyrillicToLatin.get( s );
            if( c == null )
                result += s;
            else
                result += c;
            if( i < array.length - 2 )
                result += "_";
            else
                if(i == array.length -2)
                result += ".";

            i++;
        }
        return result;
    }

    /**
     * Multi-letter keys only match when written as separate tokens. Calling this again only
     * re-puts the same pairs.
     */
    public void fillLatinToCyrillic() {
        latinToCyrillic.put( "a", "а" );
        latinToCyrillic.put( "b", "б" );
        latinToCyrillic.put( "v", "в" );
        latinToCyrillic.put( "g", "г" );
        latinToCyrillic.put( "d", "д" );
        latinToCyrillic.put( "e", "е" );
        latinToCyrillic.put( "yo", "ё" );
        latinToCyrillic.put( "zh", "ж" );
        latinToCyrillic.put( "z", "з" );
        latinToCyrillic.put( "i", "и" );
        latinToCyrillic.put( "y", "й" );
        latinToCyrillic.put( "k", "к" );
        latinToCyrillic.put( "l", "л" );
        latinToCyrillic.put( "m", "м" );
        latinToCyrillic.put( "n", "н" );
        latinToCyrillic.put( "o", "о" );
        latinToCyrillic.put( "p", "п" );
        latinToCyrillic.put( "r", "р" );
        latinToCyrillic.put( "s", "с" );
        latinToCyrillic.put( "t", "т" );
        latinToCyrillic.put( "u", "у" );
        latinToCyrillic.put( "f", "ф" );
        latinToCyrillic.put( "h", "х" );
        latinToCyrillic.put( "ts", "ц" );
        latinToCyrillic.put( "ch", "ч" );
        latinToCyrillic.put( "sh", "ш" );
        latinToCyrillic.put( "sch", "щ" );
        latinToCyrillic.put( "tt", "ъ" );
        latinToCyrillic.put( "yi", "ы" );
        latinToCyrillic.put( "mm", "ь" );
        latinToCyrillic.put( "ee", "э" );
        latinToCyrillic.put( "yu", "ю" );
        latinToCyrillic.put( "ya", "я" );

    }

    /**
     * Each entry reverses one in fillLatinToCyrillic, so a token found in either table converts
     * back to itself.
     */
    public void fillCyrillicToLatin() {
        cyrillicToLatin.put( "а", "a" );
        cyrillicToLatin.put( "б", "b" );
        cyrillicToLatin.put( "в", "v" );
        cyrillicToLatin.put( "г", "g" );
        cyrillicToLatin.put( "д", "d" );
        cyrillicToLatin.put( "е", "e" );
        cyrillicToLatin.put( "ё", "yo" );
        cyrillicToLatin.put( "ж", "zh" );
        cyrillicToLatin.put( "з", "z" );
        cyrillicToLatin.put( "и", "i" );
        cyrillicToLatin.put( "й", "y" );
        cyrillicToLatin.put( "к", "k" );
        cyrillicToLatin.put( "л", "l" );
        cyrillicToLatin.put( "м", "m" );
        cyrillicToLatin.put( "н", "n" );
        cyrillicToLatin.put( "о", "o" );
        cyrillicToLatin.put( "п", "p" );
        cyrillicToLatin.put( "р", "r" );
        cyrillicToLatin.put( "с", "s" );
        cyrillicToLatin.put( "т", "t" );
        cyrillicToLatin.put( "у", "u" );
        cyrillicToLatin.put( "ф", "f" );
        cyrillicToLatin.put( "х", "h" );
        cyrillicToLatin.put( "ц", "ts" );
        cyrillicToLatin.put( "ч", "ch" );
        cyrillicToLatin.put( "ш", "sh" );
        cyrillicToLatin.put( "щ", "sch" );
        cyrillicToLatin.put( "ъ", "tt" );
        cyrillicToLatin.put( "ы", "yi" );
        cyrillicToLatin.put( "ь", "mm" );
        cyrillicToLatin.put( "э", "ee" );
        cyrillicToLatin.put( "ю", "yu" );
        cyrillicToLatin.put( "я", "ya" );
    }
}
