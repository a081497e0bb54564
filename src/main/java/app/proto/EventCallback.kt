/*
 * Subtype of EventListener that adds no members.
 */
package app.proto

interface EventCallback : EventListener
