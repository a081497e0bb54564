/*
 * A pop-window text item that carries a selected flag. The flag is false by default and is set
 * through the two-argument constructor or setSelected; the name goes to the base class.
 */
package app.proto;

import com.quavivik.ralnotor.widget.popwindow.PopWindowTextItem;

public class SelectablePopItem extends PopWindowTextItem {

    private boolean selected = false;

    public SelectablePopItem() {
    }

    public SelectablePopItem(String name) {
        super(name);
    }

    public SelectablePopItem(String name, boolean selected) {
        super(name);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
