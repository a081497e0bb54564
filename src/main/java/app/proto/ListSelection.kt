package app.proto

class ListSelection {
    /**
     * Null until a selection is made.
     */
    var text: String? = null

    /**
     * -1 means nothing is selected; valid positions start at 0.
     */
    var position:Int =-1

    /**
     * The live start answer's result code (0: started); -1 until an answer is set.
     */
    var code: Int = -1

    /**
     * The answer's JSON, which the restrict and multi-video errors carry on.
     */
    var json: String? = null

}
