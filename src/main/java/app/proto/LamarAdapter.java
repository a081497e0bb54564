package app.proto;

/**
 * What the app plugs into a Lamar module to do the module's work; released with the module.
 */
public interface LamarAdapter extends Releasable {
}
