/*
 * Field-less ContentItem subtype that carries no data of its own.
 */
package app.proto

class EmptyItem: ContentItem()
