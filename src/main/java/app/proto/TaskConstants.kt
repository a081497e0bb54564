/*
 * String keys for task type and id, task search config and its hint, soft window hiding, and top
 * actions.
 */
package app.proto

object TaskConstants {

    val typeTaskSearchConfig = "type_task_search_config"

    val actionTaskSearchConfigHint = "action_task_search_config_hint"
    val paramTaskSearchConfigHint = "param_task_search_config_hint"
    val actionOnHideSoftwindow = "action_on_hide_softwindow"

    val taskType = "task_type"
    val taskId = "task_id"
    val actionTop = "task_action_top"
    val actionCancelTop = "task_action_cancel_top"

}
