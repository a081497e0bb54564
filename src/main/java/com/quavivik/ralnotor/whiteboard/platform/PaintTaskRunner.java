/*
 * Abstract scheduler for PaintTask objects; the int that registerTask returns is what
 * unregisterTask later takes.
 */
package com.quavivik.ralnotor.whiteboard.platform;

/**
 * abstract class PaintTaskRunner
 */
public abstract class PaintTaskRunner {

    /**
     * @return task identifier
     */
    public abstract int registerTask(float period, PaintTask task);
    public abstract void unregisterTask(int taskIdentifier);

    public abstract void performOnce(PaintTask task);

}
