/*
 * Mutable bean for a task's name and enabled flag; until set, the name is null and the flag is
 * false.
 */
package app.proto;

public class TaskInfo {

    private String name;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
