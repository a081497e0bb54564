package app.proto

/** A span written back as an HTML element of this tag. */
interface TaggedSpan {
    val TAG: String
}
