/*
 * Finishes the flow after the school list screen in the same way as SchoolEntranceCallback,
 * differing only in its log labels. The chosen school goes into userInfo for foreground or
 * loginParam for background, and then onSuccess runs.
 */
package app.proto

import android.content.Intent
import com.quavivik.ralnotor.account.optional.IntermediateVariable
import com.quavivik.ralnotor.account.optional.OptionalInfo

class SchoolListCallback(private val intent: Intent,
                          private val variable: IntermediateVariable,
                          private val callback: OptionalResultCallback?) : OptionalCallback() {
    override fun onSchoolSelected(index: Int, optionalInfo: OptionalInfo) {
        val stateName = if(variable.type == SchoolOptionalApi.TYPE_BACKGROUND) "background" else "foreground"
        // If the holder for the flow type is null, the selection cannot be stored, so the flow
        // fails with 9998 and nothing is written.
        if (variable.type == SchoolOptionalApi.TYPE_FOREGROUND && variable.userInfo == null) {
            callback?.onFailure(9998,"logic error")
            Logger4.e(TAG,"launchList(type_${stateName}) [failure reason: intermediateVariable.userInfo must not be null...]")
            return
        }
        if (variable.type == SchoolOptionalApi.TYPE_BACKGROUND && variable.loginParam == null) {
            callback?.onFailure(9998,"logic error")
            Logger4.e(TAG,"launchList(type_${stateName}) [failure reason: intermediateVariable.loginParam must not be null...]")
            return
        }
        if (variable.type == SchoolOptionalApi.TYPE_FOREGROUND) {
            // Foreground uses companyId, while background stores the same id in createdTime below.
            variable.userInfo?.companyId = optionalInfo.companyId
            variable.userInfo?.optionalInfo = optionalInfo
        } else if (variable.type == SchoolOptionalApi.TYPE_BACKGROUND) {
            variable.loginParam?.createdTime = optionalInfo.companyId
            variable.loginParam?.optionalInfo = optionalInfo
        }
        // The same variable is handed back, now carrying the selected OptionalInfo.
        callback?.onSuccess(variable)
        Logger4.i(TAG,"launchList(type_${stateName}) [success: schoolId(${optionalInfo.companyId}) is valid...]")
    }

    override fun onCancel() {
        // A back press is reported as a failure with CODE_CANCEL_BY_BACK.
        callback?.onFailure(SchoolOptionalApi.CODE_CANCEL_BY_BACK,"cancel by back")
    }

    companion object {
        private const val TAG = "SchoolOptionalApiImpl"
    }
}
