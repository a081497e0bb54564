package app.proto

/**
 * 推广共享状态管理。
 */
object PromoterStore : ConcurrentPublisher<ConcurrentPublisher.Event>()
