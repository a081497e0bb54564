/*
 * Callback that receives a long series id together with an int array of ids.
 */
package app.proto;

public interface IdsListener {
    public void onIdsChanged(long programSeriesid, int[] ids);
}
