/*
 * Module hooks for interest tags. The sync task fetches all liked tags with the application
 * context, and login uploads liked tags before returning the base class's login observable.
 */
package app.proto

import android.app.Application
import io.reactivex.Observable

class InterestGuideModule : ModuleBase() {

  override fun onSyncTask(application: Application) {
    super.onSyncTask(application)
    Logger4.d(TAG, "onSyncInit")
    InterestGuideManager.fetchAllLikeTags(application.applicationContext)
  }

  override fun onLogin(application: Application): Observable<Boolean> {
    Logger4.d(TAG, "onLogin")
    InterestGuideManager.uploadLikeTags(application)
    return super.onLogin(application)
  }

  override fun getModuleName(): String = "interest_guide"

  companion object {
    private const val TAG = "CCInterestGuideModuleBridge"
  }
}
