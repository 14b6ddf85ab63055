package action;

/**
 * An action with a title that can be enabled or disabled, run after the delay it reports.
 */
public abstract class BaseAction {

    protected final String title;
    protected final boolean enabled;

    public BaseAction(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public abstract long getDelay();
}
