package app.keyboard.layout;

/**
 * One dictionary word with its frequency. The suggester calls the frequency a score, the predictor
 * a weight; it is the same number, and it is what the dictionary files store.
 */
public class WordEntry {

    private final String word;
    private final char[] chars;
    private float frequency;

    public WordEntry(String word, float frequency) {
        this.word = word;
        this.chars = word.toCharArray();
        this.frequency = frequency;
    }

    public String getWord() {
        return word;
    }

    public String word() {
        return word;
    }

    public char[] getChars() {
        return chars;
    }

    public char[] letters() {
        return chars;
    }

    public float getScore() {
        return frequency;
    }

    public float weight() {
        return frequency;
    }

    public float getFrequency() {
        return frequency;
    }

    public void setWeight(float weight) {
        frequency = weight;
    }

    // raises the score by the given amount
    public void updateScore(float delta) {
        frequency += delta;
    }
}
