package app.proto;

/**
 * Decides whether an operation may be tried again.
 */
public interface RetryPolicy {
    /***
     * 判断操作可否重试
     *
     * @return 可否重试
     */
    boolean canRetry();
}
