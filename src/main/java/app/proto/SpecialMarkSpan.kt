package app.proto

/**
 * Marks text in the rich-text editor that the plain summary cannot show (the summary is then
 * stale and the full HTML must be sent).
 */
class SpecialMarkSpan
