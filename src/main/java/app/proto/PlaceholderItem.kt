/*
 * Field-less ContentItem subtype, a list entry with no data of its own.
 */
package app.proto

class PlaceholderItem: ContentItem()
