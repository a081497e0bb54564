/*
 * String keys for the account type and for the modify, login and logout account actions.
 */
package app.proto

object AccountActions {
    val TYPE_HSACCOUNT = "type_hsaccount"
    val ACTION_MODIFY_ACCOUNT = "action_account_onmodify_account"
    val ACTION_LOGIN = "action_account_onlogin"
    val ACTION_LOGOUT = "action_account_onlogout"

}
