/*
 * Callback that receives a single long id through onProgramSelected.
 */
package app.proto;

public interface IdListener {
    public void onProgramSelected(long id);
}
