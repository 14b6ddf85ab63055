package progress;

/**
 * Listener for the word suggester's events.
 */
public interface SuggestionListener {
    /**
     * Called for each event of the suggester
     *
     * @param code 200 when the dictionaries are ready, 300 when a queued character was typed,
     *             400 when a word was stored
     */
    void onSuggestionEvent(int code);
}
