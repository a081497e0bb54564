/*
 * Singleton that exposes the plan module by forwarding every call to one PlanManager.
 * initPlanManager must run first, since each method reads the lateinit delegate and throws
 * UninitializedPropertyAccessException before it is set.
 */
package app.proto

import android.app.Activity

/**
 * 计划模块对外暴露的接口
 *
 */
object PlanManagerFacade : PlanManager {

  private lateinit var mIHSPlanManager: PlanManager

  /**
   * JvmOverloads also generates a Java overload without the check. The delegate is assigned before
   * setCheckCallback, because that call already forwards to it.
   */
  @JvmOverloads
  fun initPlanManager(mIHSPlanManager: PlanManager, assert: ActivityCheck? = null) {
    this.mIHSPlanManager = mIHSPlanManager
    this.setCheckCallback(assert)   //处理特殊页面启动需求
  }

  override fun setCheckCallback(callback: ActivityCheck?) {
    mIHSPlanManager.setCheckCallback(callback)
  }

  /**
   * 设置计划变化回调
   *
   */
  override fun addPlanListener(listener: PlanManager.PlanListener?) {
    mIHSPlanManager.addPlanListener(listener)
  }


  override fun setPlanDuration(duration: Int) {
    mIHSPlanManager.setPlanDuration(duration)
  }

  override fun getPlanDuration(): Int {
    return mIHSPlanManager.getPlanDuration()
  }

  fun openPlan(activity: Activity) {
    // Same as calling goToPlan with isNeedData true, which is also the interface default.
    this.goToPlan(activity, true)
  }


  override fun goToPlan(activity: Activity, isNeedData: Boolean) {
    mIHSPlanManager.goToPlan(activity, isNeedData)
  }

  override fun isPlanShowing(): Boolean {
    return mIHSPlanManager.isPlanShowing()
  }
}
