package app.proto;

/**
 * Holder of the MicVideoListener role the live room fragment (GroupLiveFragment) takes.
 */
public interface MicVideoController {
    interface MicVideoListener {
    }
}
