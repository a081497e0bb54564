package app.proto;

/**
 * Message of PlayerMessageBus: the tab a screen with tabs should switch to.
 */
public class PlayerMessage {
    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
