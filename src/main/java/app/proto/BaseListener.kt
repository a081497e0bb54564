/*
 * Empty marker interface; Presenter2 extends it and it declares no members.
 */
package app.proto

interface BaseListener
