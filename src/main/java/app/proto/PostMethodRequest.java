package app.proto;

/**
 * POST方法的请求。
 */
@Deprecated
public interface PostMethodRequest extends ContentHolder {

}
