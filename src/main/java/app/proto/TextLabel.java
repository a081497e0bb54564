/*
 * Contract for a label whose text is set as a String and read back as a CharSequence.
 */
package app.proto;

public interface TextLabel
{

    void setText3(String txt);

    CharSequence getText();

}
