package app.proto;

/**
 * Adds the headers every legacy request carries (user agent, device id, access token); the
 * account module installs one through LegacyHttp.init.
 */
public interface RequestHeaderInjector {

    void applyHeaders(ApiRequest2 apiRequest);
}
