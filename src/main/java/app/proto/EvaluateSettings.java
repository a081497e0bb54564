package app.proto;

/**
 * The rating prompt's settings the server hands out: the time threshold (from the misc request).
 */
public class EvaluateSettings {

    private static final EvaluateSettings INSTANCE = new EvaluateSettings();

    private volatile int evaluateTimeThreshold;

    public static EvaluateSettings getInstance() {
        return INSTANCE;
    }

    public void setEvaluateTimeThreshold(int evaluateTimeThreshold) {
        this.evaluateTimeThreshold = evaluateTimeThreshold;
    }
}
