package app.proto;

/**
 * A unit row of a series: its name and id are the unit's title and id; visible says whether the
 * unit is expanded (the adapter sets it when binding).
 */
public class VisibleItem extends SeriesProgramGroup {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }
}
