/*
 * Exception for XML reading that can hold a nested cause, which printStackTrace prints after its
 * own message.
 */
package xml.support;

import org.xmlpull.v1.XmlPullParser;

public class XmlParseException extends Exception {
    public Throwable cause;

    public XmlParseException(String str) {
        super(str);
    }

    @Override
    public void printStackTrace() {
        if (this.cause == null) {
            super.printStackTrace();
            return;
        }
        // Holding the System.err lock keeps both parts of the output together against other code
        // that also locks System.err.
        synchronized (System.err) {
            System.err.println(getMessage() + "; nested exception is:");
            this.cause.printStackTrace();
        }
    }

    public XmlParseException(String str, XmlPullParser xmlPullParser, Throwable th) {
        // The message becomes "caused by: " plus the cause's toString.
        super("caused by: " + th);
        this.cause = th;
    }
}
