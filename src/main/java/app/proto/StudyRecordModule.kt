/*
 * Plugs study record handling into the module lifecycle: during sync initialisation it registers
 * StudyRecordServiceImpl as the ValueRepository service, and at login it returns the stream that
 * uploads the records stored locally for the current user.
 */
package app.proto

import android.app.Application
import io.reactivex.Observable

class StudyRecordModule: ModuleBase() {
    private val moduleName = "study_record"

    override fun getModuleName(): String = moduleName

    override fun onSyncTask(application: Application?) {
        super.onSyncTask(application)
        Logger.d(moduleName,"onSyncInit --> ")
        ServiceLocator2.getInstance().register(ValueRepository::class.java,
                StudyRecordServiceImpl())
    }

    override fun onLogin(application: Application?): Observable<Boolean> {
        return StudyRecordManager2.getStudyRecordUploadObservable(
                UserManager.getInstance().currentUid.toLong())
    }

}
