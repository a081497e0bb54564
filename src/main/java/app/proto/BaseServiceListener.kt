/*
 * Base for ServiceCallback implementations: one active flag backs both isActive2 and
 * isEnabledState, onInit posts navigation to the index screen, and the failure, error and finish
 * hooks do nothing unless overridden.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.account.optional.OptionalInfo

abstract class BaseServiceListener : ServiceCallback {

    companion object {
        const val OPEN_TYPE_KEY = "openType"
        const val COMPANY_INFO_KEY = "companyInfo"
        const val NO_INDEX = -1
        const val FALLBACK_ID = 9998
    }

    private var active = false

    fun isActive2() = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isEnabledState(): Boolean {
        return active
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun onInit(context: Context?) {
        // Index navigation is posted as a task of its own, not run on the caller's stack.
        AsyncTaskRunner.post {
            ActivityRouter.goIndexActivity(context)
        }
    }

    override fun onFailed(code: Int?, msg: String?) {

    }

    override fun onError(code: Int?, msg: String?) {

    }

    override fun onFinish() {

    }

    /**
     * Linear scan that returns the first index whose companyId equals value; a value of 0 or null
     * data yields NO_INDEX, and ids [5, 9, 9] with value 9 yield 1.
     */
    fun findCompanyIndex(value: Long, data: List<OptionalInfo>?): Int {
        if (value == 0L || data == null) {
            return NO_INDEX
        }
        for (index in data.indices) {
            if (data[index].companyId == value) {
                return index
            }
        }
        return NO_INDEX
    }
}
