/*
 * Contract for objects that expose a label, an enabled state, a count and a subtitle.
 */
package app.proto;

public interface Labeled {

    String getLabel();

    boolean isEnabled();

    int getCount();

    String getSubtitle();
}
