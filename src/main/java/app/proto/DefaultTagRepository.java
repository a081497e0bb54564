package app.proto;

/**
 * Process-wide rating ("evaluate") state of the live room: whether the user reached the condition
 * to rate the live, whether the user already rated it, and whether the rating tip is still to show.
 */
public class DefaultTagRepository {
    private static final DefaultTagRepository INSTANCE = new DefaultTagRepository();

    private boolean reachConditionInLive;
    private boolean evaluatedInLive;
    private boolean tipPending = true;

    public static DefaultTagRepository getInstance() {
        return INSTANCE;
    }

    public boolean isReachConditionInLive() {
        return reachConditionInLive;
    }

    public boolean isEvaluatedInLive() {
        return evaluatedInLive;
    }

    public boolean isTipPending() {
        return tipPending;
    }

    public void setTipPending(boolean tipPending) {
        this.tipPending = tipPending;
    }
}
