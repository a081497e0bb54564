/*
 * Tag data whose tag value is the isClick flag passed at construction.
 */
package app.proto

data class EvaluateTagData(val isClick: Boolean) : TagBaseData<Any>() {
    override fun getTagValue(): Boolean {
        return isClick
    }
}
