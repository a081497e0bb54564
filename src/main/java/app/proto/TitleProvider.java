/*
 * Lookup that maps a long id to a String title.
 */
package app.proto;

public interface TitleProvider{
    public String getTitleById(long id);
}
