/*
 * List entry carrying one non-null tag name.
 */
package app.proto

class TagItem(val tagName:String) : ContentItem()
