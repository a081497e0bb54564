package app.proto;

/**
 * Told of the interest guide's status (NotifyCenter.setStatus), e.g. that the user finished it.
 */
public interface InterestGuideListener {
    void onStatusChanged(int status);
}
