package app.proto;

/**
 * Both flags start false and change only through their setters.
 */
public class PlayerState {
    private boolean Enabled = false;
    private boolean Ready = false;

    public boolean getEnabled() {
        return this.Enabled;
    }

    public void setEnabled(boolean value) {
        this.Enabled = value;
    }

    public boolean getReady() {
        return this.Ready;
    }

    public void setReady(boolean value) {
        this.Ready = value;
    }
}
