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

}
