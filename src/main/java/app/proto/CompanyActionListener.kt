/*
 * Callback pair for a company action that the user either confirms or cancels.
 */
package app.proto

interface CompanyActionListener {
    fun onConfirm()

    fun onCancel()
}
