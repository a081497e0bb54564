/*
 * Empty package-private interface with no members, usable as a marker.
 */
package app.proto;

interface Tagged {
}
