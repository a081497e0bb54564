/*
 * Marker interface that adds no members to ConfigProvider.
 */
package app.proto;

public interface ConfigSource extends ConfigProvider {

}
