// Stand-in for WordPress Aztec's org.wordpress.aztec.ITextFormat: marks a text format the editor can apply.
package org.wordpress.aztec;

public interface ITextFormat {
}
