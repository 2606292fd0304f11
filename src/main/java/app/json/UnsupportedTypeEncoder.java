/*
 * Acts as the fallback object encoder, throwing for any type that has no registered encoder.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object obj, Object context) {
        // For example, encoding a java.util.UUID fails with "Couldn't find encoder for type
        // java.util.UUID"; a null obj throws a NullPointerException instead.
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
