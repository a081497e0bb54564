/*
 * Fetches the companies the user has joined and turns them into a company choice for an account
 * flow, reporting through an OptionalResultCallback. loadSchools builds a service from the
 * configured web URL and subscribes. Results go to handleCompanyList and errors go to
 * handleFailure, and both branch on param.type. With type 0 the user picks from
 * CompanyListActivity. With type 1 a company is picked without any UI, using the login's created
 * time. The pending subscription stays in the CompositeDisposable until it finishes.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quavivik.ralnotor.account.optional.IntermediateVariable
import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.account.optional.OptionalType
import com.quavivik.ralnotor.module.account.AccountListenerManager
import com.quavivik.ralnotor.module.account.ui.CompanyListActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CompanyOptionalApi : BaseServiceListener() {
    private val disposables = CompositeDisposable()

    override fun getOptionalType(): OptionalType = OptionalType.COMPANY

    override fun loadSchools(source: String?, param: IntermediateVariable, callback: OptionalResultCallback?) {
        val baseUrl = AppConfig2.getInstance().getConfig("ct_web_url_v6")
        val service = ApiFactory.createServiceForBaseUrl(
                CompanyService::class.java,
                baseUrl,
                InterceptorFactory.userAgentInterceptor(),
                ApiConfigHolder.getConfig().createApplicationInterceptorFor(source ?: ""))

        // The subscription is removed once a result or error arrives, so each fetch holds at most
        // one live request.
        var disposable: Disposable? = null
        disposable = service.getJoinedCompanys().filterSingle()
                .subscribe({ items ->
                    handleCompanyList(items.items, param, callback)
                    // The result can arrive synchronously during subscribe, before disposable is
                    // assigned; then disposable is still null here and nothing is removed.
                    disposable?.let { disposables.remove(it) }
                }, object: RemoteErrorConsumer() {
                    override fun showError(error: Int, message: String?) {
                        handleFailure(error, message, param, callback)
                        disposable?.let { disposables.remove(it) }
                    }
                })
        // A subscription that already completed synchronously is disposed by now, so takeIf keeps
        // it from being added and never removed.
        disposable?.takeIf { !it.isDisposed }?.let { disposables.add(it) }
    }

    /**
     * With a null context no activity starts and the callback is not registered, so the caller
     * hears nothing.
     */
    private fun startCompanyListActivity(context: Context?, companyList: List<OptionalInfo>?, openType: Int, callback: CompanyListCallback?) {
        // Only an ArrayList can be passed as a serializable extra; other list types stop here with
        // just a log line. A null list passes and adds no extra.
        if (companyList != null && companyList !is ArrayList<*>) {
            Logger4.i("CompanyOptionalApiImpl", "companies is not ArrayList")
            return
        }

        val intent = Intent(context, CompanyListActivity::class.java)
        intent.putExtra("openType", openType)
        if (companyList != null) {
            intent.putExtra("companyInfo", companyList as ArrayList<*>)
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (context != null) {
            context.startActivity(intent)
            AccountListenerManager.setOptionalListener(callback)
        }
    }

    /**
     * For a type other than 0 or 1 this does nothing, and the callback is never invoked.
     */
    private fun handleCompanyList(companyList: List<OptionalInfo>?, param: IntermediateVariable, callback: OptionalResultCallback?) {
        if (param.type == 0) {
            if (companyList.isNullOrEmpty()) {
                // No company to choose from: forget the stored company before showing the list
                AccountDataManager.getInstance().setCompanyId(0)
                AccountDataManager.getInstance().setLastCompanyId(0)
                AccountDataManager.getInstance().setCompanyName("")
                AccountDataManager.getInstance().setCompanyCode("")
                // Even with nothing to choose, the list opens; leaving it, whether empty or by
                // back, reports 9998.
                startCompanyListActivity(param.context, companyList, 1, object : CompanyListCallbackAdapter() {
                    override fun onEmpty() {
                        callback?.onFailure(9998, "no companies can select!")
                    }

                    override fun onBack() {
                        callback?.onFailure(9998, "back!")
                    }
                })
                return
            }

            startCompanyListActivity(param.context, companyList, 1, object : CompanyListCallbackAdapter() {
                override fun onSelected(position: Int, optionalInfo: OptionalInfo) {
                    // The chosen company is stored on userInfo, so without userInfo the selection
                    // is reported as failed.
                    if (param.userInfo == null) {
                        callback?.onFailure(9998, "logic error")
                        return
                    }
                    param.userInfo?.companyId = optionalInfo.companyId
                    param.userInfo?.optionalInfo = optionalInfo
                    callback?.onSuccess(param)
                }

                override fun onBack() {
                    callback?.onFailure(9998, "back!")
                }
            })
        } else if (param.type == 1) {
            if (param.loginParam == null) {
                callback?.onFailure(9998, "logic error")
                return
            }
            // A missing createdTime is passed as 0L.
            val index = findCompanyIndex(param.loginParam?.createdTime ?: 0L, companyList)
            // If no index matches (-1) or the list is empty, optionalInfo keeps its value, yet the
            // flow still reports success.
            if (index > -1 && !companyList.isNullOrEmpty()) {
                param.loginParam?.optionalInfo = companyList[index]
            }
            callback?.onSuccess(param)
        }
    }

    private fun handleFailure(error: Int, message: String?, param: IntermediateVariable, callback: OptionalResultCallback?) {
        if (param.type == 0) {
            // Error -40001 is handled like an empty company list: the stored company is cleared
            // and the empty chooser is shown.
            if (error == -40001) {
                handleCompanyList(null, param, callback)
            } else {
                val currUserId = AccountDataManager.getInstance().loginUid.toLong()
                // With no logged-in user (uid 0), the server error is passed straight to the
                // caller.
                if (currUserId == 0L) {
                    callback?.onFailure(error, message)
                } else {
                    if (param.userInfo == null) {
                        callback?.onFailure(9998, "logic error")
                        return
                    }
                    // The logged-in uid and the current user's optionalInfo are written into
                    // userInfo before the empty chooser opens.
                    param.userInfo?.companyId = currUserId
                    param.userInfo?.optionalInfo = UserManager.getInstance().optionalInfo
                    handleCompanyList(null, param, callback)
                }
            }
        } else if (param.type == 1) {
            // In the silent type 1 flow, errors are forwarded unchanged.
            callback?.onFailure(error, message)
        }
    }
}
