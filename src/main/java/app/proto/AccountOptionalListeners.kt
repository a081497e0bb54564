package app.proto

import com.quavivik.ralnotor.account.optional.OptionalInfo

/**
 * Listeners of the school/company choice screens, held by AccountListenerManager (one slot per
 * kind), and the result callback of the optional APIs.
 */

/** Page events of a school or company list/entrance screen. */
interface CompanyListCallback {
    fun onPageStart()
    fun onPageSelect(index: Int, info: OptionalInfo)
    fun onPageEmpty()
    fun onPageBack()
}

/** A school screen's choice: selecting reports the school, going back cancels. */
abstract class OptionalCallback : CompanyListCallback {
    abstract fun onSchoolSelected(index: Int, optionalInfo: OptionalInfo)
    abstract fun onCancel()

    override fun onPageStart() {}
    override fun onPageSelect(index: Int, info: OptionalInfo) = onSchoolSelected(index, info)
    override fun onPageEmpty() {}
    override fun onPageBack() = onCancel()
}

/** A company list's choice; the list reports only the events a caller overrides. */
abstract class CompanyListCallbackAdapter : CompanyListCallback {
    open fun onSelected(position: Int, optionalInfo: OptionalInfo) {}
    open fun onEmpty() {}
    open fun onBack() {}

    override fun onPageStart() {}
    override fun onPageSelect(index: Int, info: OptionalInfo) = onSelected(index, info)
    override fun onPageEmpty() = onEmpty()
    override fun onPageBack() = onBack()
}

/** Outcome of a tenant screen's server operation. */
interface OperationListener {
    fun onBlock(code: Int?, message: String?)
    fun onFailure(code: Int?, message: String?)
    fun onSuccess()
}

/** The school-completion screen: back or enter. */
interface CompletelyListener {
    fun onBack()
    fun onEnter()
}

/** Completion screen answer: back cancels, enter completes. */
abstract class CompletelyCallback : CompletelyListener {
    abstract fun onCancel()
    abstract fun onComplete()

    override fun onBack() = onCancel()
    override fun onEnter() = onComplete()
}

/** Told when a list has nothing to choose. */
interface EmptyListener {
    fun onEmpty()
}
