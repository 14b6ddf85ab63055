/*
 * Composes and decomposes Hangul text with Unicode syllable arithmetic, where a syllable is 44032
 * + (initial*21 + vowel)*28 + final, and compatibility-jamo tables supply the character for each
 * index. composeHangul walks the input left to right and folds each character into the previous
 * one when the two can form or extend a syllable. decomposeHangul splits syllables back into jamo.
 * handleHangulInput ties both to key input: it recomposes the last two characters after a key, or
 * strips the last jamo on code -1. It reports each replacement to a ProgressListener as -1
 * followed by the new characters.
 */
package app.input;

import progress.ProgressListener;

public abstract class HangulConverter {
    private static char initialCount = 19;
    /**
     * 21 vowels times 28 finals: the code distance between two syllables that differ only in their
     * initial.
     */
    private static char medialStride = 588;
    private static char syllableBase = 44032;
    private static char syllableCount = 11172;
    private static char finalCount = 28;
    private static char vowelBase = 12623;
    private static char vowelCount = 21;
    /**
     * Each nonzero entry packs two final indexes as kept*100 + added, and its own position is the
     * resulting compound final's index. Zeros fill positions that are not compounds.
     */
    private static char[] compoundFinalMap = {0, 0, 0, 119, 0, 422, 427, 0, 0, 801, 816, 817, 819, 825, 826, 827, 0, 0, 1719, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Same packing for vowels: an entry currentVowel*100 + addedVowel sits at the index of the
     * compound vowel it forms.
     */
    private static char[] compoundVowelMap = {0, 0, 0, 0, 0, 0, 0, 0, 0, 800, 801, 820, 0, 0, 1304, 1305, 1320, 0, 0, 1820, 0};
    /**
     * Position 0 holds 0 for "no final", so positions line up with the final index inside a
     * syllable.
     */
    private static char[] finalJamo = {0, 12593, 12594, 12595, 12596, 12597, 12598, 12599, 12601, 12602, 12603, 12604, 12605, 12606, 12607, 12608, 12609, 12610, 12612, 12613, 12614, 12615, 12616, 12618, 12619, 12620, 12621, 12622};
    private static char[] initialJamo = {12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622};

    /**
     * Returns the first match, so in the zero-padded tables a search for 0 always lands on
     * position 0.
     */
    private static int indexOfChar(char[] array, int ch) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    public static String composeHangul(String input) {
        char ch;
        int nextInitial;
        int length = input.length();
        if (length == 0) {
            return "";
        }
        char[] chars = new char[length];
        input.getChars(0, length, chars, 0);
        // last tracks the newest output character, so each step rewrites only the tail of result.
        char last = chars[0];
        String result = String.valueOf(last);
        for (int i = 1; i < length; i++) {
            char next = chars[i];
            // Case 1: a lone initial followed by a vowel becomes a syllable with no final. For
            // example, initial 2 and vowel 0 give 44032 + (2*21 + 0)*28 = 45208.
            int initialIndex = indexOfChar(initialJamo, last);
            if (initialIndex != -1) {
                int vowelIndex = next - vowelBase;
                if (vowelIndex >= 0 && vowelIndex < vowelCount) {
                    char combined = (char) (syllableBase + ((vowelCount * initialIndex) + vowelIndex) * finalCount);
                    result = result.substring(0, result.length() - 1) + String.valueOf(combined);
                    last = combined;
                    continue;
                }
            }
            // Case 2 covers syllables without a final (offset divisible by 28). Here next either
            // becomes the final or extends the vowel.
            int syllableOffset = last - syllableBase;
            if (syllableOffset >= 0 && syllableOffset < 11145 && syllableOffset % finalCount == 0) {
                // indexOfChar's -1 cast to char is 65535, so this tests for a match. The found
                // index is then added straight on as the final.
                if ((ch = (char) indexOfChar(finalJamo, next)) != 65535) {
                    result = result.substring(0, result.length() - 1) + String.valueOf((char) (last + ch));
                    last = (char) (last + ch);
                    continue;
                } else {
                    // vowelGroup is the syllable's vowel index. For example, vowel 8 followed by
                    // added vowel 0 gives key 800, found at position 9, so the syllable moves up
                    // (9-8)*28 = 28 code points.
                    int vowelGroup = (syllableOffset % medialStride) / finalCount;
                    int compositeVowelIndex = indexOfChar(compoundVowelMap, ((next - vowelBase) + (vowelGroup * 100)));
                    // > 0 rejects both -1 and a key of 0, since the first zero padding sits at
                    // position 0.
                    if (compositeVowelIndex > 0) {
                        char combined2 = (char) (last + ((compositeVowelIndex - vowelGroup) * finalCount));
                        result = result.substring(0, result.length() - 1) + String.valueOf(combined2);
                        last = combined2;
                        continue;
                    }
                }
            }
            // Case 3 covers syllables that already carry a final.
            if (syllableOffset >= 0 && syllableOffset < syllableCount && !(syllableOffset % finalCount == 0)) {
                int finalIndex = syllableOffset % finalCount;
                int vowelIndex2 = next - vowelBase;
                if (vowelIndex2 >= 0 && vowelIndex2 < vowelCount) {
                    // A following vowel takes the final away. If that final is also an initial,
                    // the old syllable drops it and a new syllable starts with it.
                    nextInitial = indexOfChar(initialJamo, finalJamo[finalIndex]);
                    if (nextInitial >= 0 && nextInitial < initialCount) {
                        String withoutLast = result.substring(0, result.length() - 1);
                        char merged = (char) (last - finalIndex);
                        last = (char) (syllableBase + (((vowelCount * nextInitial) + vowelIndex2) * finalCount));
                        result = withoutLast + String.valueOf(merged) + String.valueOf(last);
                        continue;
                    } else if (finalIndex < compoundFinalMap.length && compoundFinalMap[finalIndex] != 0) {
                        String withoutLast = result.substring(0, result.length() - 1) + String.valueOf((char) ((last - finalIndex) + Math.floor(compoundFinalMap[finalIndex] / 100)));
                        last = (char) (syllableBase + ((indexOfChar(initialJamo, finalJamo[compoundFinalMap[finalIndex] % 100]) * vowelCount) + vowelIndex2) * finalCount);
                        result = withoutLast + String.valueOf(last);
                        continue;
                    }
                }
                // If next is a final that joins the current one, the key finalIndex*100 + its
                // index finds the compound. The syllable then shifts by (compound - finalIndex).
                int finalGroupIndex = indexOfChar(compoundFinalMap, (finalIndex * 100) + indexOfChar(finalJamo, next));
                if (finalGroupIndex > 0) {
                    result = result.substring(0, result.length() - 1) + String.valueOf((char) ((last + finalGroupIndex) - finalIndex));
                    last = result.charAt(result.length() - 1);
                    continue;
                }
            }
            // No rule matched, so next starts afresh and becomes the new merge target.
            result = result + String.valueOf(next);
            last = next;
        }
        return result;
    }

    /**
     * Splits each syllable into initial, vowel and, when nonzero, final jamo. Other characters
     * pass through unchanged.
     */
    public static String decomposeHangul(String input) {
        int length = input.length();
        String decomposed = "";
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            // relative is an unsigned char, so characters below 44032 wrap to large values. The >=
            // syllableCount test then sends them to the pass-through branch.
            char relative = (char) (ch - syllableBase);
            if (relative < 0 || relative >= syllableCount) {
                decomposed = decomposed + String.valueOf(ch);
            } else {
                // Example: relative 1176 gives initial 1176/588 = 2, vowel (1176%588)/28 = 0, and
                // final 0.
                char initialIndex = (char) Math.floor(relative / medialStride);
                char vowel = (char) (vowelBase + ((relative % medialStride) / finalCount));
                char finalIndex = (char) (relative % finalCount);
                decomposed = decomposed + String.valueOf(initialJamo[initialIndex]) + String.valueOf(vowel);
                if (finalIndex != 0) {
                    decomposed = decomposed + String.valueOf(finalJamo[finalIndex]);
                }
            }
        }
        return decomposed;
    }

    public static boolean handleHangulInput(int inputCode, String prefix, ProgressListener listener) {
        if (inputCode > 0) {
            // Appending changes only this method's copy of prefix.
            prefix = prefix + ((char) inputCode);
        }
        // Code -1 removes the last jamo of the last character. A syllable with a final decomposes
        // to three jamo, and the first two recompose into one syllable. A single non-Hangul
        // character leaves trimmed empty, so only -1 is sent.
        if (inputCode == -1 && prefix.length() > 0) {
            String decomposed = decomposeHangul(prefix.substring(prefix.length() - 1, prefix.length()));
            if (decomposed.length() == 0) {
                return false;
            }
            String trimmed = decomposed.substring(0, decomposed.length() - 1);
            listener.sendCode(-1);
            // A single remaining jamo needs no composing and is sent as is.
            if (trimmed.length() == 1) {
                listener.sendCode(trimmed.charAt(0));
                return true;
            }
            String recombined = composeHangul(trimmed);
            for (int i = 0; i < recombined.length(); i++) {
                listener.sendCode(recombined.charAt(i));
            }
            return true;
        }
        // Otherwise only the last two characters are recomposed, and fewer than two leaves nothing
        // to merge.
        if (prefix.length() < 2) {
            return false;
        }
        String lastTwo = prefix.substring(prefix.length() - 2, prefix.length());
        String composed = composeHangul(lastTwo);
        // One character means the pair merged. Two different ones mean a final moved into a new
        // syllable. Either way, -1 comes before the replacement.
        if (composed.length() == 1) {
            listener.sendCode(-1);
            listener.sendCode(composed.charAt(0));
            return true;
        }
        if (composed.length() == 2 && !composed.equals(lastTwo)) {
            listener.sendCode(-1);
            listener.sendCode(composed.charAt(0));
            listener.sendCode(composed.charAt(1));
            return true;
        }
        // An unchanged pair sends nothing and returns false.
        return false;
    }
}
