/*
 * Wraps an EvaluateData as tag data, returned unchanged by getTagValue.
 */
package app.proto

data class RatingData(val value: EvaluateData) : TagBaseData<Any>() {
    override fun getTagValue(): EvaluateData {
        return value
    }
}
