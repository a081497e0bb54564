/*
 * Contract for objects that can be started and stopped through two no-argument calls.
 */
package app.proto;

public interface Startable {

	void start();

	void stop();

}
