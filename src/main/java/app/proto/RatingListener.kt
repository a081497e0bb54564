package app.proto

/**
 * Empty marker type that MvpView extends.
 */
internal interface RatingListener
