/*
 * Module lifecycle hook that sets up the download feature. On synchronous start it registers the
 * navigator and download service implementations, initialises the download manager, starts an
 * asynchronous data migration and binds the current user. Login and logout both return a one-shot
 * Observable that, once subscribed, rebinds the user and clears the download cache. onDestroy
 * removes the registrations made in onSyncTask.
 */
package app.proto

import android.app.Application
import android.content.Intent
import com.quavivik.ralnotor.content.download.service.DownloadMonitorService
import io.reactivex.Observable

class OcsModule : ModuleBase() {

    override fun onSyncTask(application: Application?) {
        super.onSyncTask(application)
        // The reported time covers only the synchronous steps; the migration started in
        // initOcsAndMigrate finishes later and logs its own timing.
        val startTime = System.currentTimeMillis()

        ServiceLocator2.getInstance().register(ReviewNavigator::class.java, DownloadNavigatorImpl())
        ServiceLocator2.getInstance().register(DownloadService3::class.java, DownloadServiceImpl())
        AppContext.getInstance().init(application)
        initOcsAndMigrate(application)
        bindOcs()
        val use = System.currentTimeMillis() - startTime
        reportInitTime(application, use)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator2.getInstance().unregister(ReviewNavigator::class.java)
        ServiceLocator2.getInstance().unregister(DownloadService3::class.java)
    }

    /**
     * Login and logout share createLoginObservable, and only the logout flag differs.
     */
    override fun onLogin(application: Application?): Observable<Boolean> {
        return createLoginObservable(false)
    }

    override fun onLogout(application: Application?): Observable<Boolean> {
        return createLoginObservable(true)
    }

    override fun getModuleName(): String {
        return "ocs"
    }


    private fun initOcsAndMigrate(application: Application?) {
        val startTime = System.currentTimeMillis()
        AppConfig5.getInstance().registerComponent(
            AppContextHolder2::class.java,
            AppContextHolder2.getInstance()
        )
        val clearPrefs = AppPreferences.getInstance()
        val userManager = UserManager.getInstance()
        val userId = userManager.currentUid
        clearPrefs.run {
            // The network policy value is 10 when isDownloadWifi is set for the current user and 1
            // otherwise. It is applied after initAsync is started and before auto scheduling is
            // turned on.
            val policy =
                if (clearPrefs.isDownloadWifi(userId.toLong())) 10 else 1
            OCSDownloadManager.getInstance().initAsync()
            OCSDownloadManager.getInstance().setNetworkPolicy(policy)
            OCSDownloadManager.getInstance().setAutoSchedule(true)
        }
        val dataMigrateStart = System.currentTimeMillis()
        // The migration runs on the io scheduler, so its result handlers may run on a background
        // thread. startTime is passed along so the final log covers init plus migration.
        DownloadDataMigrator.checkMigration
            .subscribeOn(SchedulerProvider.io())
            .subscribe(
                { onMigrateSuccess(application, it, startTime, dataMigrateStart) },
                { onMigrateFail(it, startTime, dataMigrateStart) }
            )
    }

    private fun onMigrateSuccess(
        application: Application?,
        migrateResult: Boolean,
        startTime: Long,
        dataMigrateStart: Long
    ) {
        // Only a successful migration marks the data as migrated, runs the complement check and
        // starts the monitor service; a false result is only logged.
        if (migrateResult) {
            // 数据迁移成功
            Logger4.d("OCSDownloadDataMigrateHelper", "ocs init checkDataMigrate true")
            DownloadPreferenceStore.setDataMigrated(
                application,
                true
            )
            OcsDownloadDataComplementHelper.checkDataComplement(application)
            startDownloadMonitor(application)
        } else {
            // 数据迁移失败
            Logger4.d(
                "OCSDownloadDataMigrateHelper",
                "ocs init checkDataMigrate failed"
            )
        }
        val endTime = System.currentTimeMillis()
        Logger4.d(
            "OCSDownloadDataMigrateHelper",
            String.format("ocs init dataMigrate end  time:[%d]", endTime - dataMigrateStart)
        )
        Logger4.d(
            "OCSDownloadDataMigrateHelper",
            String.format("ocs init use time:[%d]", System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Errors are logged with the same timing lines as a success, but nothing is marked or started.
     */
    private fun onMigrateFail(throwable: Throwable, startTime: Long, dataMigrateStart: Long) {
        throwable.printStackTrace()
        val endTime = System.currentTimeMillis()
        Logger4.e("OCSDownloadDataMigrateHelper", throwable.message)
        Logger4.d(
            "OCSDownloadDataMigrateHelper",
            String.format("ocs init dataMigrate end  time:[%d]", endTime - dataMigrateStart)
        )
        Logger4.d(
            "OCSDownloadDataMigrateHelper",
            String.format("ocs init use time:[%d]", System.currentTimeMillis() - startTime)
        )
    }


    private fun startDownloadMonitor(application: Application?) {
        try {
            val downloadMonitor = Intent()
            // A null application throws at the !! and the catch below handles it, so the service
            // is simply not started.
            downloadMonitor.setClass(
                application!!,
                DownloadMonitorService::class.java
            )
            application?.startService(
                downloadMonitor
            )
        } catch (e1: Throwable) {
            e1.printStackTrace()
        }
    }

    /**
     * Passes the current uid and account name to App. Download keys are updated and the account
     * name is looked up only when a login token is present; without one the name is empty.
     */
    private fun bindOcs() {
        val userId = UserManager.getInstance().currentUid
        Logger4.d("AccountService", "bindOCS(): tmpUserId = $userId")
        if (UserManager.getInstance().hasLoginToken()) {
            val clearPrefs = AppPreferences.getInstance()
            clearPrefs.updateJustDownloadKeys(userId.toLong())
        }
        val userName: String
        if (UserManager.getInstance().hasLoginToken()) {
            val accountDataManager = AccountDataManager.getInstance()
            userName = accountDataManager.accountName
        } else {
            userName = ""
        }
        App.getInstance().setUser(userId.toString(), userName)
    }

    private fun initBbModule() {
        OCSDownloadCacheCenter.clearCache()
    }

    private fun createLoginObservable(isLogout: Boolean): Observable<Boolean> {
        // Observable.create is cold, so this work runs again on every subscription, on the
        // subscribing thread. It emits a single true and then completes, and the timing log is
        // written after completion.
        return Observable.create<Boolean> { observableEmitter ->
            val beginTime = System.currentTimeMillis()
            bindOcs()
            initBbModule()
            // The current user id is set in both cases, and on logout the notification manager is
            // then destroyed.
            DownloadNotificationManager.currentUserId =
                UserManager.getInstance().currentUid.toString()
            if (isLogout) {
                DownloadNotificationManager.destroy()
            }
            observableEmitter.onNext(true)
            observableEmitter.onComplete()
            val costString = String.format(
                "content onLogin.subscribe use time:[%d]",
                System.currentTimeMillis() - beginTime
            )
            Logger4.d("CCModuleBridge", costString)
        }
    }

}
