package app.proto;

/**
 * A role the live room fragment (GroupLiveFragment) takes; it declares no calls of its own.
 */
public interface GroupLiveCallback {
}
