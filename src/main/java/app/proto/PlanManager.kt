/*
 * Declares the plan module's contract: a duration setting, a launch check, change listeners,
 * opening the plan page and asking whether it shows.
 */
package app.proto

import android.app.Activity
import com.quavivik.hsibusiness.plan.HSPlan

interface PlanManager {
  
  fun setCheckCallback(callback: ActivityCheck?)
  
  fun setPlanDuration(duration: Int)
  
  fun getPlanDuration(): Int
  
  fun addPlanListener(listener: PlanListener?)

  /**
   *  进入计划
   */
  fun goToPlan(activity: Activity, isNeedData: Boolean = true)
  
  /**
   * 计划是否正在显示
   */
  fun isPlanShowing(): Boolean
  
  /**
   * Receives the result of choosing a plan and each plan change; onResult returns a Boolean to the
   * implementation.
   */
  interface PlanListener {
    /**
     * 计划选择结果
     */
    fun onResult(getDataCode: Int, msg: String?): Boolean
    
    /**
     * 计划Plan
     *
     * @param hsPlan 单个计划的Plan
     */
    fun onPlanChange(hsPlan: HSPlan)
  }
}
