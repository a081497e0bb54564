/*
 * Tests a group id; check may answer true, false or null.
 */
package app.proto

interface MediaIdPredicate {

    fun check(groupId: Long): Boolean?

}
