package app.proto

/**
 * One role of the new interest guide (RoleNewSelectActivity): its id, the selector drawable, the
 * size it is drawn at and whether the user has picked it.
 */
class RoleVo(var roleId: Int, var resId: Int, var width: Int, var height: Int, var selected: Boolean)
