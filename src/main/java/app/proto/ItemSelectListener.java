/*
 * Callback reporting a chosen item's name, id, type and category id.
 */
package app.proto;

public interface ItemSelectListener{
    public void onItemSelected(String name, int id, int type, int categoryId);
}
