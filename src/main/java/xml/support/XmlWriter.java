/*
 * Declares a writer that sends XML tags and text to an OutputStream; startTag, endTag and text
 * return an XmlWriter, allowing chained calls.
 */
package xml.support;

import java.io.OutputStream;

public interface XmlWriter {
    void flush();

    XmlWriter endTag(String namespace, String name);

    void setOutput(OutputStream stream, String encoding);

    XmlWriter startTag(String namespace, String name, String value);

    XmlWriter text(String namespace, String value);

    void setFeature(String name, Boolean start);
}
