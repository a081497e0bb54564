/*
 * Wraps a ProgramInfoItem as tag data, returned unchanged by getTagValue.
 */
package app.proto

data class ProgramEvaluateData(val value: ProgramInfoItem) : TagBaseData<Any>() {
    override fun getTagValue(): ProgramInfoItem {
        return value
    }
}
