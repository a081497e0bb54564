package app.proto;

public class QuestionHost {
    /**
     * Callback receiving a request code, an int array of results and an extra object.
     */
    public interface PlayerCallback {
        /**
         * Implementations get the request code, the int result array and the extra object exactly
         * as passed by the caller.
         */
        void onEvent(int requestCode, int[] paramArrayOfInt, Object obj);
    }
}
