// Stand-in for WordPress Aztec's org.wordpress.aztec.AztecAttributes: the HTML attributes of a span (SAX attributes you can edit).
package org.wordpress.aztec;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class AztecAttributes extends AttributesImpl {
    public AztecAttributes() {
    }

    public AztecAttributes(Attributes attributes) {
        super(attributes);
    }

    public boolean hasAttribute(String key) {
        return getIndex(key) >= 0;
    }

    public void setAttribute(String key, String value) {
        int index = getIndex(key);
        if (index >= 0) {
            setValue(index, value);
        } else {
            addAttribute("", key, key, "string", value);
        }
    }

    public void removeAttribute(String key) {
        int index = getIndex(key);
        if (index >= 0) {
            removeAttribute(index);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getLength(); i++) {
            sb.append(getLocalName(i)).append("=\"").append(getValue(i)).append("\" ");
        }
        return sb.toString();
    }
}
