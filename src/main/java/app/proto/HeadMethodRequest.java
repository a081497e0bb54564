package app.proto;

/**
 * HEAD方法的请求（标记接口）。
 */
@Deprecated
public interface HeadMethodRequest {

}
