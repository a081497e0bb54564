/*
 * Keeps one CompositeDisposable per Activity hashCode and is registered as lifecycle callbacks:
 * creation reserves an empty slot, addDisposable fills it lazily, and destruction clears the group
 * and drops the key. Adds succeed only for activities whose creation was seen, so the callbacks
 * must be registered before the Activity is created. All map access synchronizes on the map
 * itself.
 */
package app.proto

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralnotor.support.tool.rxjava.AddDisposableResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * 订阅关系注册表，和Activity生命周期绑定，当Activity销毁时，自动清除订阅的Disposable
 */
@SuppressLint("UseSparseArrays")
internal object ActivityDisposableRegistry : Application.ActivityLifecycleCallbacks {
  /**
   * 根据Activity hashCode获取所有的Disposable
   */
  private val disposablesByActivity =
    HashMap<Int?, CompositeDisposable?>()

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    // A null value marks a created Activity that has no group yet; containsKey later tells it
    // apart from an unknown Activity.
    synchronized(disposablesByActivity) { disposablesByActivity.put(activity?.hashCode(), null) }
  }

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {
    synchronized(disposablesByActivity) {
      // Clearing disposes every Disposable in the group; the key is then removed, so later adds
      // for this Activity fail.
      disposablesByActivity[activity?.hashCode()]?.clear()
      disposablesByActivity.remove(activity?.hashCode())
    }
  }

  /**
   * Locks on the same map that the lifecycle callbacks lock on, so adds and lifecycle updates
   * exclude each other.
   */
  fun addDisposable(activity: Activity?, disposable: Disposable?): AddDisposableResult {
    synchronized(disposablesByActivity) {
      if (activity == null || activity.isFinishing) {
        return AddDisposableResult.FAIL_ACTIVITY_DESTROYED
      }
      //disposable为空
      if (disposable == null) {
        return AddDisposableResult.FAIL_DISPOSABLE_NULL
      }
      // A missing key means the Activity was never seen created or has already been destroyed.
      if (!disposablesByActivity.containsKey(activity.hashCode())) {
        return AddDisposableResult.FAIL_ACTIVITY_DESTROYED
      }
      var disposableGroup = disposablesByActivity[activity.hashCode()]
      if (disposableGroup == null) {
        disposableGroup = CompositeDisposable()
        disposablesByActivity[activity.hashCode()] = disposableGroup
      }
      // RxJava's add returns false, and disposes the argument, when the composite itself is
      // already disposed.
      if (!disposableGroup.add(disposable)) {
        return AddDisposableResult.FAIL_RX
      }
      return AddDisposableResult.SUCCESS
    }
  }

  fun clear() {
    synchronized(disposablesByActivity) { disposablesByActivity.clear() }
  }
}
