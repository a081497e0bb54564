package app.proto;

import com.google.android.exoplayer.ParserException;

import java.io.IOException;

/**
 * Handles parsed EBML elements.
 */
/* package */ interface EbmlElementHandler {

    /**
     * Returns the type of the element with the given element ID.
     *
     * @param elementId the ID of the element being parsed.
     * @return the element's type.
     */
    int getElementType(int elementId);

    /**
     * @param elementId the element ID.
     * @return whether the element is a master element.
     */
    boolean isMasterElement(int elementId);

    /**
     * Called when the start of a container element is parsed.
     *
     * @param elementId    the element ID.
     * @param elementTop   the element's offset in bytes.
     * @param elementSize  the element's size in bytes.
     * @throws ParserException If the element cannot be parsed.
     */
    void startMasterElement(int elementId, long elementTop, long elementSize)
            throws ParserException;

    /**
     * Called when the end of a container element is parsed.
     *
     * @param elementId the element ID.
     * @throws ParserException If the element cannot be parsed.
     */
    void endMasterElement(int elementId) throws ParserException;

    /**
     * Called when an integer element is parsed.
     *
     * @param elementId the element ID.
     * @param value     the element value.
     * @throws ParserException If the element cannot be parsed.
     */
    void integerElement(int elementId, long value) throws ParserException;

    /**
     * Called when a float element is parsed.
     *
     * @param elementId the element ID.
     * @param value     the element value.
     * @throws ParserException If the element cannot be parsed.
     */
    void floatElement(int elementId, double value) throws ParserException;

    /**
     * Called when a string element is parsed.
     *
     * @param elementId the element ID.
     * @param value     the element value.
     * @throws ParserException If the element cannot be parsed.
     */
    void stringElement(int elementId, String value) throws ParserException;

    /**
     * Called when a binary element is parsed.
     *
     * @param elementId    the element ID.
     * @param contentsSize the size of the element's contents in bytes.
     * @param input        the input.
     * @throws ParserException If the element cannot be parsed.
     * @throws IOException      If an IO error occurs while reading from the input.
     * @throws InterruptedException If the thread is interrupted while reading from the input.
     */
    void readBinaryElement(int elementId, int contentsSize, ExtractorInput input)
            throws ParserException, IOException, InterruptedException;

}
