package app.proto;

/**
 * Body of a BI upload response; callers only log it.
 */
public class BIResponse {
}
