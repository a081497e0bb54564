/*
 * Finishes the flow after the school entrance screen. When a school is picked, it is stored in the
 * login holder that matches the flow type and success is reported; a back press ends the flow as a
 * failure.
 */
package app.proto

import android.content.Intent
import com.quavivik.ralnotor.account.optional.IntermediateVariable
import com.quavivik.ralnotor.account.optional.OptionalInfo

class SchoolEntranceCallback(private val intent: Intent,
                             private val variable: IntermediateVariable,
                             private val callback: OptionalResultCallback?) : OptionalCallback() {
    override fun onSchoolSelected(index: Int, optionalInfo: OptionalInfo) {
        val stateName = if(variable.type == SchoolOptionalApi.TYPE_BACKGROUND) "background" else "foreground"
        // Foreground needs userInfo and background needs loginParam. If the needed holder is
        // missing, the flow fails with 9998 before anything is written.
        if (variable.type == SchoolOptionalApi.TYPE_FOREGROUND && variable.userInfo == null) {
            callback?.onFailure(9998,"logic error")
            Logger4.e(TAG,"launchEntrance(type_${stateName}) [failure reason: intermediateVariable.userInfo must not be null...]")
            return
        }
        if (variable.type == SchoolOptionalApi.TYPE_BACKGROUND && variable.loginParam == null) {
            callback?.onFailure(9998,"logic error")
            Logger4.e(TAG,"launchEntrance(type_${stateName}) [failure reason: intermediateVariable.loginParam must not be null...]")
            return
        }
        if (variable.type == SchoolOptionalApi.TYPE_FOREGROUND) {
            variable.userInfo?.companyId = optionalInfo.companyId
            variable.userInfo?.optionalInfo = optionalInfo
        } else if (variable.type == SchoolOptionalApi.TYPE_BACKGROUND) {
            // Background keeps the company id in loginParam.createdTime, which is the field
            // SchoolOptionalApi reads to find the school.
            variable.loginParam?.createdTime = optionalInfo.companyId
            variable.loginParam?.optionalInfo = optionalInfo
        }
        callback?.onSuccess(variable)
        Logger4.i(TAG,"launchEntrance(type_${stateName}) [success: schoolId(${optionalInfo.companyId}) is valid...]")
    }

    override fun onCancel() {
        // A back press goes to onFailure with CODE_CANCEL_BY_BACK (9999), not to the callback's
        // onCancel.
        callback?.onFailure(SchoolOptionalApi.CODE_CANCEL_BY_BACK,"cancel by back")
    }

    companion object {
        private const val TAG = "SchoolOptionalApiImpl"
    }
}
