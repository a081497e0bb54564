package app.proto;

/**
 * The app's services as the live part is configured with them (AppContext2 holds one).
 */
public interface ServiceConfig {
}
