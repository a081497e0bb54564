/*
 * Abstract DataSource base that only holds a delegate DataSource field for subclasses to set and
 * use.
 */
package app.proto;

public abstract class DelegatingWrapper implements DataSource {
    protected DataSource delegate;
}
