/*
 * Pairs an identifier's kind tag with its value, both set once in the constructor; the value may
 * be empty.
 */
package app.proto;

import com.huawei.hianalytics.c.b;

/**
 * 设备标识信息
 */
public class IdentifierResult {

    private b type;
    private String value;

    public IdentifierResult(b type, String value) {
        this.type = type;
        this.value = value;
    }


    /**
     * 获取当前标识类型
     *
     * @return 标识类型
     */
    public b getType() {
        return type;
    }

    /**
     * 获取当前标识的值，有可能为空
     *
     * @return 标识的值
     */
    public String getValue() {
        return value;
    }
}
