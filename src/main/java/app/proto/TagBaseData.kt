package app.proto

/**
 * One tagged value a view model publishes; observers tell the kinds apart by class.
 */
abstract class TagBaseData<T> {
    abstract fun getTagValue(): T
}
