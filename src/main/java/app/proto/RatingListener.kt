/*
 * Empty marker interface that MvpView extends; it has no methods.
 */
package app.proto

interface RatingListener
