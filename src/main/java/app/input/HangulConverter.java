package app.input;

import progress.ProgressListener;

public abstract class HangulConverter {
    private static char initialCount = 19;
    private static char medialStride = 588;
    private static char syllableBase = 44032;
    private static char syllableCount = 11172;
    private static char finalCount = 28;
    private static char vowelBase = 12623;
    private static char vowelCount = 21;
    private static char[] compoundFinalMap = {0, 0, 0, 119, 0, 422, 427, 0, 0, 801, 816, 817, 819, 825, 826, 827, 0, 0, 1719, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static char[] compoundVowelMap = {0, 0, 0, 0, 0, 0, 0, 0, 0, 800, 801, 820, 0, 0, 1304, 1305, 1320, 0, 0, 1820, 0};
    private static char[] finalJamo = {0, 12593, 12594, 12595, 12596, 12597, 12598, 12599, 12601, 12602, 12603, 12604, 12605, 12606, 12607, 12608, 12609, 12610, 12612, 12613, 12614, 12615, 12616, 12618, 12619, 12620, 12621, 12622};
    private static char[] initialJamo = {12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622};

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
        int syllableIndex;
        int length = input.length();
        if (length == 0) {
            return "";
        }
        char[] chars = new char[length];
        input.getChars(0, length, chars, 0);
        char ch2 = chars[0];
        String result = String.valueOf(ch2);
        for (int i = 1; i < length; i++) {
            char vowel = chars[i];
            int initialIndex = indexOfChar(initialJamo, ch2);
            if (initialIndex != -1) {
                int vowelIndex = vowel - vowelBase;
                if (vowelIndex >= 0 && vowelIndex < vowelCount) {
                    char combined = (char) (syllableBase + ((vowelCount * initialIndex) + vowelIndex) * finalCount);
                    result = result.substring(0, result.length() - 1) + String.valueOf(combined);
                    ch2 = combined;
                    continue;
                }
            }
            int syllableOffset = ch2 - syllableBase;
            if (syllableOffset >= 0 && syllableOffset < 11145 && syllableOffset % finalCount == 0) {
                if ((ch = (char) indexOfChar(finalJamo, vowel)) != 65535) {
                    result = result.substring(0, result.length() - 1) + String.valueOf((char) (ch2 + ch));
                    ch2 = (char) (ch2 + ch);
                    continue;
                } else {
                    int vowelGroup = (syllableOffset % medialStride) / finalCount;
                    int compositeVowelIndex = indexOfChar(compoundVowelMap, ((vowel - vowelBase) + (vowelGroup * 100)));
                    if (compositeVowelIndex > 0) {
                        char combined2 = (char) (ch2 + ((compositeVowelIndex - vowelGroup) * finalCount));
                        result = result.substring(0, result.length() - 1) + String.valueOf(combined2);
                        ch2 = combined2;
                        continue;
                    }
                }
            }
            if (syllableOffset >= 0 && syllableOffset < 11172 && !(syllableOffset % finalCount == 0)) {
                int remainderResult = syllableOffset % finalCount;
                int vowelIndex2 = vowel - vowelBase;
                if (vowelIndex2 >= 0 && vowelIndex2 < vowelCount) {
                    syllableIndex = indexOfChar(initialJamo, finalJamo[remainderResult]);
                    if (syllableIndex >= 0 && syllableIndex < initialCount) {
                        String withoutLast = result.substring(0, result.length() - 1);
                        char merged = (char) (ch2 - remainderResult);
                        ch2 = (char) (syllableBase + (((vowelCount * syllableIndex) + vowelIndex2) * finalCount));
                        result = withoutLast + String.valueOf(merged) + String.valueOf(ch2);
                        continue;
                    } else if (remainderResult < compoundFinalMap.length && compoundFinalMap[remainderResult] != 0) {
                        String withoutLast = result.substring(0, result.length() - 1) + String.valueOf((char) ((ch2 - remainderResult) + Math.floor(compoundFinalMap[remainderResult] / 100)));
                        ch2 = (char) (syllableBase + ((indexOfChar(initialJamo, finalJamo[compoundFinalMap[remainderResult] % 100]) * vowelCount) + vowelIndex2) * finalCount);
                        result = withoutLast + String.valueOf(ch2);
                        continue;
                    }
                }
                int finalGroupIndex = indexOfChar(compoundFinalMap, (remainderResult * 100) + indexOfChar(finalJamo, vowel));
                if (finalGroupIndex > 0) {
                    result = result.substring(0, result.length() - 1) + String.valueOf((char) ((ch2 + finalGroupIndex) - remainderResult));
                    ch2 = result.charAt(result.length() - 1);
                    continue;
                }
            }
            result = result + String.valueOf(vowel);
            ch2 = vowel;
        }
        return result;
    }

    public static String decomposeHangul(String input) {
        int length = input.length();
        String decomposed = "";
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            char relative = (char) (ch - syllableBase);
            if (relative < 0 || relative >= syllableCount) {
                decomposed = decomposed + String.valueOf(ch);
            } else {
                char initialIndex = (char) Math.floor(relative / medialStride);
                char vowelIndex = (char) (vowelBase + ((relative % medialStride) / finalCount));
                char finalIndex = (char) (relative % finalCount);
                decomposed = decomposed + String.valueOf(initialJamo[initialIndex]) + String.valueOf(vowelIndex);
                if (finalIndex != 0) {
                    decomposed = decomposed + String.valueOf(finalJamo[finalIndex]);
                }
            }
        }
        return decomposed;
    }

    public static boolean handleHangulInput(int inputCode, String prefix, ProgressListener listener) {
        if (inputCode > 0) {
            prefix = prefix + ((char) inputCode);
        }
        if (inputCode == -1 && prefix.length() > 0) {
            String decomposed = decomposeHangul(prefix.substring(prefix.length() - 1, prefix.length()));
            if (decomposed.length() == 0) {
                return false;
            }
            String trimmed = decomposed.substring(0, decomposed.length() - 1);
            listener.onProgress(-1);
            if (trimmed.length() == 1) {
                listener.onProgress(trimmed.charAt(0));
                return true;
            }
            String recombined = composeHangul(trimmed);
            for (int i = 0; i < recombined.length(); i++) {
                listener.onProgress(recombined.charAt(i));
            }
            return true;
        }
        if (prefix.length() < 2) {
            return false;
        }
        String lastTwo = prefix.substring(prefix.length() - 2, prefix.length());
        String composed = composeHangul(lastTwo);
        if (composed.length() == 1) {
            listener.onProgress(-1);
            listener.onProgress(composed.charAt(0));
            return true;
        }
        if (composed.length() == 2 && !composed.equals(lastTwo)) {
            listener.onProgress(-1);
            listener.onProgress(composed.charAt(0));
            listener.onProgress(composed.charAt(1));
            return true;
        }
        return false;
    }
}
