package app.proto;

import com.quavivik.supermenu.client.HttpCallback;

// 接口请求入口
public interface DictService {
    /**
     * Error codes passed to callbacks in place of results.
     */
    String NET_ERROR = "neterror";
    String TOO_LONG = "toolong";
    String DATA_ERROR = "dataerror";

    /**
     * 请求词典
     *
     * @param wordsSpaces
     * @param language
     * @param callback    返回结果的callback
     */
    void doDictWord(String wordsSpaces, String language, HttpCallback callback);

    /**
     * 请求分词
     *
     * @param content
     * @param wordsSpaces
     * @param language
     * @param callback
     */
    void doSplitWord(String content, String wordsSpaces, String language, HttpCallback callback);
}
