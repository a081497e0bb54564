/*
 * Abstract holder of a name and label pair with plain accessors. Subclasses decide, through
 * bindLabel and bindName, how a raw string value is applied to them.
 */
package app.proto;

public abstract class BaseNamedValue {
    private String name;
    private String label;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public abstract void bindLabel(String value);

    public abstract void bindName(String value);
}
