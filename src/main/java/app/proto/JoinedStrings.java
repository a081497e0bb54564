/*
 * Joins the given strings with commas and no spaces, so ("name", "age") becomes "name,age", for
 * use as a SQL column list such as a group by.
 */
package app.proto;

public class JoinedStrings {

    private String[] values;

    public JoinedStrings(String... values) {
        this.values = values;
    }

    public String toString() {
        // A null or empty array yields null rather than "", so a caller can treat it as no clause;
        // a null element is appended as "null".
        if (this.values == null || this.values.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        int i = 0;
        while (i < this.values.length) {
            builder.append(this.values[i]);
            if (i < this.values.length - 1) {
                builder.append(",");
            }
            i += 1;
        }
        return builder.toString();
    }

}
