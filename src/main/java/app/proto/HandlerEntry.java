/*
 * Pairs a path name with the processor that handles it; a SchemeHandler subclass returns a list of
 * these, and the handler copies them into its lookup table when it is constructed.
 */
package app.proto;

/**
 * 内部参数处理器  <br/>
 * asdf.com/p/xxx/asdf?a=b&c=d  ref(schemeHandler PathName 的一个处理器) <br/>
 * ${context}://{pathName}/{key1}/{key2}/{key3}?{k1}={v1}&{k2}={v2}..<br/>
 *
 */
public class HandlerEntry {
    private String key;
    private SchemeProcessor processor;

    public HandlerEntry(String key, SchemeProcessor processor) {
        this.key = key;
        this.processor = processor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public SchemeProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(SchemeProcessor processor) {
        this.processor = processor;
    }
}
