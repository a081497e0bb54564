/*
 * Declares a single callback that receives a nullable string for the chosen item.
 */
package app.proto

interface SelectionListener {
    fun onSelected(data: String?)
}
