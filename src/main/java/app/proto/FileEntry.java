/*
 * Public-field record of one file's title, path, url, size, type, label and name; unset fields
 * stay null or 0.
 */
package app.proto;

public class FileEntry {

    public FileEntry(){}

    public FileEntry(String title, int type) {
        this.title = title;
        this.type = type;
    }
    public String title;
    public String path;
    public String url;
    public long size;
    public int type;

    public String label;
    public String name;
}
