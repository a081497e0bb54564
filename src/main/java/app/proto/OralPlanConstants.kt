/*
 * Holds shared string constants for the plan module.
 */
package app.proto

object OralPlanConstants {

  /* 计划时长变更 action */
  val durationChangedAction = "action_plan_duration_changed"
  val moduleName = "hsplan"
}
