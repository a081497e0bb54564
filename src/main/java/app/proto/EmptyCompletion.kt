package app.proto

import app.proto.dtb

object EmptyCompletion : dtb {
    /**
     * Completion needs no action; results are delivered through the success and failure callbacks.
     */
    override fun ɩ() {

    }
}
