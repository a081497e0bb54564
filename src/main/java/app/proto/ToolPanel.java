package app.proto;

/**
 * Holder of the OnToolChangeListener role the live room fragment (GroupLiveFragment) takes.
 */
public interface ToolPanel {
    interface OnToolChangeListener {
    }
}
