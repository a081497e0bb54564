package app.proto;

import java.util.List;

/**
 * One load of the group content list: the row groups to show, whether the server holds more
 * entries than were loaded (expanded) and how many entries were loaded (depth).
 */
public class ContentGroupState {

    private List<ProgramGroupBean> children;

    private boolean expanded;

    private int depth;

    public List<ProgramGroupBean> getChildren() {
        return children;
    }

    public void setChildren(List<ProgramGroupBean> children) {
        this.children = children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
