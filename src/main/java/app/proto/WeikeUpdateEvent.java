/*
 * Fieldless payload; WeikeEventBus.registerUpdate delivers only events whose data is exactly this
 * class.
 */
package app.proto;

public class WeikeUpdateEvent {

}
