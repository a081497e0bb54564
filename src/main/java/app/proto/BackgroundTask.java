/*
 * Base for two-step tasks: the stored input goes to onDoInBackground, and its result goes to
 * onPostExecuteForeground. The work methods only forward to these hooks, and the schedulers call
 * the hooks directly.
 */
package app.proto;

public abstract class BackgroundTask<Input, Output> {
    public Input mInput;

    public BackgroundTask(Input input) {
        this.mInput = input;
    }

    public Output workInBackground(Input input) {
        return onDoInBackground(input);
    }

    public void workInForeground(Output result) {
        onPostExecuteForeground(result);
    }

    protected abstract Output onDoInBackground(Input input);

    protected abstract void onPostExecuteForeground(Output result);
}
