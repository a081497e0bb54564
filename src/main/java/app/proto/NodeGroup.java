package app.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * A template node holding child nodes (the layout containers and slides): its index is the number
 * of children it expects, each added child is handed to onChildAdded in order.
 */
public abstract class NodeGroup extends TemplateElement {

    private final List<TemplateElement> children = new ArrayList<>();

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void addChild(TemplateElement child) {
        if (child == null) {
            return;
        }
        children.add(child);
        onChildAdded(child);
    }

    public abstract void arrangeChildren(List<TemplateElement> elements);

    public abstract void onChildAdded(TemplateElement child);

    /** 1 when a child shows bound data, else 0 (the count DSPDataShowView makes of its children). */
    @Override
    public int getViewType() {
        for (TemplateElement child : children) {
            if (child.getViewType() > 0) {
                return 1;
            }
        }
        return 0;
    }
}
