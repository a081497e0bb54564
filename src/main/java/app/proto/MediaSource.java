package app.proto;

/**
 * What the media engine set-up reads about the app: a label, whether it is enabled, a count and
 * a subtitle (MediaDelegate hands them on as a Labeled).
 */
public interface MediaSource {

    String getLabel();

    boolean isEnabled();

    int getCount();

    String getSubtitle();
}
