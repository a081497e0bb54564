package app.proto;

/**
 * PUT方法的请求。
 */
@Deprecated
public interface PutMethodRequest extends ContentHolder {

}
