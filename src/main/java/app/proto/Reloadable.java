/*
 * Contract for anything that can be asked to reload, with no arguments or result.
 */
package app.proto;

public interface Reloadable {
    void reload();
}
