/*
 * Receiver for flower load results, flower counts, enabled state and send outcome.
 */
package app.proto;

public interface FlowerCallback {
    void onFlowerLoadFailed();

    void onFlowerLoaded();

    void setFlowerCount(int count);

    void setFlowerCountValue(Integer count);

    void setFlowerEnable(boolean enable);

    void setSendFlowerSuccess(boolean success);
}
