package app.proto;

/**
 * The row of the lessons that belong to no unit (unit id 0): only the first unit of the list is
 * pinned, which hides its "no unit" indicator; selected follows the filter's loading state.
 */
public class ToggleItem extends SeriesProgramGroup {
    private boolean pinned;
    private boolean selected;

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
