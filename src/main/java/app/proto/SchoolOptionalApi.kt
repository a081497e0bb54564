/*
 * Drives the school-selection step of login. loadSchools fetches the companies the user joined,
 * and then handleSuccess or handleFailure decides by flow type whether to accept a school at once,
 * open the entrance, list or completion screen, or fail. Each launch starts its screen and
 * registers a callback with AccountListenerManager, and that callback later ends the flow through
 * the caller's OptionalResultCallback. The completion screen chains back into the entrance or list
 * screen. Foreground writes the result into variable.userInfo, and background writes it into
 * variable.loginParam.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quavivik.ralnotor.account.optional.IntermediateVariable
import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.account.optional.OptionalType
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.module.account.AccountListenerManager
import com.quavivik.ralnotor.module.account.ui.CompanyListActivity
import com.quavivik.ralnotor.module.account.ui.SchoolCompletelyActivity
import com.quavivik.ralnotor.module.account.ui.SchoolEntranceActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import okhttp3.Interceptor

/**
 * 学堂可选流程，处理后台登录、前台登录。
 */
class SchoolOptionalApi:BaseServiceListener() {

    private val disposables = CompositeDisposable()

    override fun getOptionalType(): OptionalType {
        return OptionalType.SCHOOL
    }

    override fun loadSchools(token: String?, intermediateVariable: IntermediateVariable, callback: OptionalResultCallback?) {
        val apiUrl = AppConfig2.getInstance().getConfig("ct_web_url_v6")
        // A null token becomes an empty string, so the application interceptor is always built.
        val loginToken = token ?: ""
        var interceptors = arrayOf(
            InterceptorFactory.userAgentInterceptor(),
            ApiConfigHolder.getConfig().createApplicationInterceptorFor(loginToken)
        )
        // Each request is added here and the whole set is cleared once either handler runs, so
        // only one load is expected to be in flight at a time.
        // The schools are the companies the user joined (the school edition's tenants).
        disposables.add(ApiFactory.createServiceForBaseUrl(CompanyService::class.java,apiUrl,*interceptors)
            .getJoinedCompanys().filterSingle()
                .subscribe(object :Consumer<BaseItems<OptionalInfo>>{
                    // A null response is passed on as a null list, which foreground treats like an
                    // empty one by opening the entrance screen.
                    override fun accept(t: BaseItems<OptionalInfo>?) {
                        handleSuccess(t?.items,intermediateVariable,callback)
                        disposables.clear()
                    }
                },object  : RemoteErrorConsumer() {
                    // The error can still end in success, because handleFailure routes some
                    // foreground codes back into handleSuccess.
                    override fun showError(code: Int, message: String?) {
                        handleFailure(code,message,intermediateVariable,callback)
                        disposables.clear()
                    }
                })
            )

    }

    /**
     * 阻塞事件回调。
     */
    override fun onError(code: Int?, message: String?) {
        // These three callbacks forward code and message unchanged; they differ only in the
        // operation type they dispatch.
        AccountListenerManager.dispatchOperationEvent(AccountListenerManager.OperationType.BLOCK,code,message)
    }

    /**
     * 失败事件回调。
     */
    override fun onFailed(code: Int?, message: String?) {
        AccountListenerManager.dispatchOperationEvent(AccountListenerManager.OperationType.FAILURE,code,message)
    }

    /**
     * 成功事件回调。
     */
    override fun onFinish() {
        AccountListenerManager.dispatchOperationEvent(AccountListenerManager.OperationType.SUCCESS)
    }

    /**
     * 获取学堂成功
     */
    private fun handleSuccess(list: MutableList<OptionalInfo>?, variable: IntermediateVariable, callback: OptionalResultCallback?) {
        // Foreground passes the page login's access token to the next screens; background uses
        // the stored account token.
        val loginToken = if (variable.type == TYPE_FOREGROUND) (variable.userInfo?.account ?: "") else AccountDataManager.getInstance().token
        // Foreground has three cases: no schools opens the entrance screen, one school is accepted
        // directly if active, and two or more open the list screen.
        if (variable.type == TYPE_FOREGROUND) {
            // Also reached from handleFailure with a null list, so those paths always end up on
            // the entrance screen.
            if (list.isNullOrEmpty()) {
                launchEntrance(variable.context,loginToken,0,variable,callback)
                return
            }
            if (list.size == 1) {
                // The userInfo check is made only here; the entrance and list paths leave it to
                // their screen callbacks.
                if (variable.userInfo == null) {
                    callback?.onFailure(9998,"logic error")
                    Logger4.e(TAG,"onSuccess(type_foreground) [failure reason: intermediateVariable.userInfo must not be null...]")
                    return
                }
                // An expired lone school goes to the completion screen with singleSchool true, so
                // finishing there reopens the entrance screen instead of the list.
                if (!list[0].isActive) {
                    launchCompletely2(variable.context,list[0].companyName,list,loginToken,true,variable,callback)
                    Logger4.i(TAG,"onSuccess(type_foreground) [invoke launchCompletely: current school expired...]")
                    return
                }
                variable.userInfo?.companyId = list[0].companyId
                variable.userInfo?.optionalInfo = list[0]
                callback?.onSuccess(variable)
                Logger4.i(TAG,"onSuccess(type_foreground) [success: schoolId(${variable.userInfo?.companyId}) is valid...]")
            } else {
                // The list screen opens with openType 1 and openFrom 0. The path through the
                // completion screen uses OPEN_FROM_DEFAULT (2) instead.
                launchList(variable.context,loginToken,0,list,1,variable,callback)
            }
        } else if (variable.type == TYPE_BACKGROUND) {
            // Background already carries a school id in loginParam.createdTime and must match it
            // against the fetched list.
            if (variable.loginParam == null) {
                callback?.onFailure(9998,"logic error")
                Logger4.e(TAG,"onSuccess(type_background) [failure reason: intermediateVariable.loginParam must not be null...]")
                return
            }
            // A missing id is looked up as 0.
            val position = findCompanyIndex(
                    variable.loginParam?.createdTime
                    ?: 0,list)
            if (position > -1) {
                // For an expired match, singleSchool is true only when the list holds exactly one
                // school. This decides whether completion leads to the entrance or the list
                // screen.
                if (list?.get(position)?.isActive == false) {
                    launchCompletely2(variable.context,list[position].companyName,list,loginToken,list.size == 1,variable,callback)
                    Logger4.i(TAG,"onSuccess(type_background) [invoke launchCompletely: current school expired...]")
                    return
                }
                setActive(true)
                // Unlike foreground, createdTime is already set here, so only optionalInfo is
                // filled.
                variable.loginParam?.optionalInfo = list?.get(position)
                callback?.onSuccess(variable)
                Logger4.i(TAG,"onSuccess(type_background) [success: schoolId(${variable.loginParam?.createdTime}) is valid...]")
            } else {
                // No match ends with ERROR_CODE_ID_INVALID (-9997).
                callback?.onFailure(ERROR_CODE_ID_INVALID,"id error")
                Logger4.i(TAG,"onSuccess(type_background) [failure reason: schoolId(${variable.loginParam?.createdTime})" +
                        ", position(${position})" +
                        ", listSize(${list?.size})...]")
            }
        }
    }

    /**
     * 获取学堂失败
     */
    private fun handleFailure(code: Int, message: String?, variable: IntermediateVariable, callback: OptionalResultCallback?) {
        if (variable.type == TYPE_FOREGROUND) {
            // An unbound company (-40001) is treated as having no schools, so the entrance screen
            // opens.
            if (code == ERROR_CODE_COMPANY_UNBOUND) {
                handleSuccess(null,variable,callback)
            } else {
                // For other codes it falls back to the stored school id; a missing or non-numeric
                // id parses to 0 and the original error is passed through.
                val schoolId = AccountDataManager.getInstance().schoolId?.toLongOrNull() ?: 0L
                if (schoolId == 0L) {
                    callback?.onFailure(code,message)
                    Logger4.i(TAG,"onFailure(type_foreground) [failure reason: schoolId($schoolId) is invalid...]")
                } else {
                    if (variable.userInfo == null) {
                        callback?.onFailure(9998,"logic error")
                        Logger4.e(TAG,"onFailure(type_foreground) [failure reason: intermediateVariable.userInfo must not be null...]")
                    } else {
                        // With a stored id, the cached school goes into userInfo and handleSuccess
                        // runs with a null list. This opens the entrance screen rather than
                        // reporting success directly.
                        variable.userInfo?.companyId = schoolId
                        variable.userInfo?.optionalInfo = UserManager.getInstance().optionalInfo
                        handleSuccess(null,variable,callback)
                        Logger4.i(TAG,"onFailure(type_foreground) [success: why companyId is valid? foreground login companyId should be invalid...]")
                    }
                }
            }
        } else if (variable.type == TYPE_BACKGROUND) {
            // Background reports every load error unchanged, after setActive(true).
            setActive(true)
            callback?.onFailure(code,message)
            Logger4.i(TAG,"onFailure(type_background) [failure reason: errorCode(${code}), message(${message})...]")
        }
    }

    /**
     * launch: 学堂列表界面
     */
    private fun launchList(context: Context?,
                           token: String?,
                           openFrom: Int,
                           list: MutableList<OptionalInfo>?,
                           type: Int,
                           variable: IntermediateVariable,
                           callback: OptionalResultCallback?) {
        // The list is put into the intent as an ArrayList. Any other list type returns here
        // without starting a screen or calling the callback, while a null list is allowed and
        // simply adds no extra.
        if (list != null && list !is ArrayList) {
            Logger4.e(TAG,"launchList [failure reason: school list is not ArrayList...]")
            return
        }
        val intent = Intent(context,CompanyListActivity::class.java)
        intent.putExtra(KEY_TOKEN,token)
        intent.putExtra("openType",type)
        intent.putExtra(KEY_OPEN_FROM,openFrom)
        if (list != null) {
            intent.putExtra("companyInfo",list as? ArrayList<OptionalInfo>)
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so each
        // launch method sets it.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // A null context starts nothing and registers no listener.
        if (context != null) {
            context.startActivity(intent)
            // The screen's choice reaches the caller through this listener, which fills variable
            // and then calls the callback.
            AccountListenerManager.setOptionalListener(SchoolListCallback(intent,variable,callback))
        }
    }

    /**
     * launch: 学堂完善界面
     */
    private fun launchCompletely2(context: Context?,
                                 schoolName: String?,
                                 list: MutableList<OptionalInfo>?,
                                 token: String?,
                                 singleSchool: Boolean,
                                 variable: IntermediateVariable,
                                 callback: OptionalResultCallback?) {
        // Only the school name goes into the intent; the token and list stay in the closure for
        // the follow-up screen.
        val intent = Intent(context,SchoolCompletelyActivity::class.java)
        intent.putExtra(KEY_NAME,schoolName)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (context != null) {
            context.startActivity(intent)
            AccountListenerManager.setCompletelyListener(object : CompletelyCallback() {
                override fun onCancel() {
                    val stateName = if(variable.type == TYPE_BACKGROUND) "background" else "foreground"
                    // Back on this screen calls the callback's onCancel rather than onFailure, and
                    // in background mode it also reruns onInit with the same context.
                    callback?.onCancel(CODE_CANCEL_BY_BACK,"cancel by back[school expired]")
                    if (variable.type == TYPE_BACKGROUND) {
                        this@SchoolOptionalApi.onInit(context)
                    }
                    Logger4.i(TAG,"launchCompletely(type_${stateName}) [cancel by back: school expired...]")
                }

                override fun onComplete() {
                    // Example: a single expired school reopens the entrance screen, while one
                    // expired school among several reopens the list with the same fetched schools.
                    if (singleSchool) {
                        launchEntrance(variable.context,token,OPEN_FROM_DEFAULT,variable,callback)
                    } else {
                        launchList(variable.context,token,OPEN_FROM_DEFAULT,list,1,variable,callback)
                    }
                }
            })
        }
    }

    /**
     * launch: 学堂入口界面
     */
    private fun launchEntrance(context: Context?,
                               token: String?,
                               openFrom: Int,
                               variable: IntermediateVariable,
                               callback: OptionalResultCallback?) {
        val intent = Intent(context,SchoolEntranceActivity::class.java)
        intent.putExtra(KEY_TOKEN,token)
        // No school list is passed, because the entrance screen is the path for users who have
        // joined no school or whose school comes from a fallback.
        intent.putExtra("openType", OPEN_TYPE_ENTRANCE)
        intent.putExtra(KEY_OPEN_FROM,openFrom)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (context != null) {
            context.startActivity(intent)
            // The selection made on the entrance screen comes back through this listener.
            AccountListenerManager.setOptionalListener(SchoolEntranceCallback(intent,variable,callback))
        }
    }

    /**
     * The KEY_*, OPEN_TYPE_* and OPEN_FROM_* values are the intent extra keys and values set by
     * the launch methods. TYPE_* are compared against variable.type, and the negative codes are
     * matched against or returned as load results.
     */
    companion object {
        const val KEY_TOKEN = "token"
        const val KEY_NAME = "name"
        const val TAG = "SchoolOptionalApiImpl"
        const val KEY_OPEN_FROM = "openFrom"
        const val OPEN_TYPE_ENTRANCE = 1
        const val OPEN_TYPE_COMPLETELY = 3
        const val OPEN_FROM_DEFAULT = 2
        const val OPEN_FROM_SCHOOL = 2
        const val TYPE_FOREGROUND = 0
        const val TYPE_BACKGROUND = 1
        const val ERROR_CODE_ID_INVALID = -9997
        const val ERROR_CODE_COMPANY_UNBOUND = -40001
        const val CODE_CANCEL_BY_BACK = 9999
    }
}
