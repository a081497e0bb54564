/*
 * Answers the media-id check by delegating to MediaServiceImpl.isJoinLive; the result may be null.
 */
package app.proto

class FlagQueryImpl() : MediaIdPredicate {
    override fun check(mediaId: Long): Boolean? = MediaServiceImpl.isJoinLive(mediaId)
}
