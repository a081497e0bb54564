package app.proto;

/**
 * DELETE方法的请求。
 */
@Deprecated
public interface DeleteRequest2 extends ContentHolder {

}
