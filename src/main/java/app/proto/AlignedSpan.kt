package app.proto

/** A span drawn with a layout alignment (for example a media span in the editor). */
interface AlignedSpan {
    var alignment: Int
}
