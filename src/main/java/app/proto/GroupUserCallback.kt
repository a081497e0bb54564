package app.proto

/**
 * Receives a group's member data and change events; the member data comes as raw parsed JSON keyed
 * by group id.
 */
interface GroupUserCallback {
    /**
     * 获取群组成员数据以后的回调
     *
     * @param groupId    群组id
     * @param jsonParser 请求回来的群组成员数据
     */
    fun onGroupUsers(groupId: String, jsonParser: JsonParser2)

    /**
     * 群组成员列表变化
     */
    fun onEvent(event: DataChangeModel)

    /**
     * 获取群组成员数据以后的回调
     *
     * @param groupId    群组id
     * @param jsonParser 请求回来的群组成员数据
     */
    fun onUserUpdate(groupId: String, jsonParser: JsonParser2)
}
