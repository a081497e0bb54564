package app.proto;

/**
 * Something that holds resources until its owner is done with it, and frees them in release.
 */
public interface Releasable {

    void release();
}
