/*
 * Stores, reads and deletes one identity string per group id.
 */
package app.proto

interface CacheDao {
    fun putIdentity(groupId: Long, identity: String)
    fun getIdentity(groupId: Long): String?
    fun deleteIdentity(groupId: Long)
}
