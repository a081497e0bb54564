/*
 * An immutable key and value pair; PolicyFlow fills the key with the policy version and the value
 * with its content.
 */
package app.proto;

public class PolicyDialogInfo {

    private String value;

    private String key;

    public PolicyDialogInfo(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }
}
