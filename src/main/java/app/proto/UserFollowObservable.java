package app.proto;

/**
 * The follow notices: an ObjectObservable (its observers that reload on any ObjectObservable, the
 * fans list, hear them too) under the name the follow observers check for.
 */
public class UserFollowObservable extends ObjectObservable {
}
