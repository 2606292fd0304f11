/*
 * Encodes String values by passing them directly to the encoder context, using one shared
 * stateless instance.
 */
package app.json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    /**
     * A value that is not a String throws a ClassCastException when it is cast.
     */
    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        ((ValueEncoderContext) encoderContext).add((String) value);
    }
}
