/*
 * Mutable holder for a mode, an index, a title and an enabled flag, read and written through plain
 * getters and setters with no checks; new instances hold 0, 0, null and false.
 */
package app.proto;

public class ChangeState {

    private int mode;
    private int index;

    private String title;
    private boolean enabled;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
