/*
 * Marker type with no members; the presenter interfaces in both contracts extend it.
 */
package app.proto

interface BasePresenter2
