/*
 * Mutable holder of two strings, first and second, each read and replaced through its getter and
 * setter, with no null checks.
 */
package app.proto;

/**
 * @brief 简单的名值对类
 */
public class NameValuePair {
    private String first;
    private String second;

    public NameValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
