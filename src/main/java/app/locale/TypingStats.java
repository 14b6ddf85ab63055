/*
 * Counts typed characters and spaces and sums the gaps between keys. Gaps of 5000 ms or more are
 * ignored, and charInterval only counts gaps that follow a non-space key.
 */
package app.locale;

public abstract class TypingStats {

  public static long charCount, spaceCount, totalInterval, charInterval;

  private static long lastTime;

  private static char lastChar = 'z';

  public static void recordKey(final char key) {
    final long time = System.currentTimeMillis();
    final long interval = (time - lastTime);
    if (interval < 5000) {
      totalInterval += interval;
      if (lastChar != ' ') charInterval += interval;
    }
    if (key == ' ')
      ++spaceCount;
    else
      ++charCount;
    lastChar = key;
    lastTime = time;
  }
}
