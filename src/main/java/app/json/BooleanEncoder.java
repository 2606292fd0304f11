/*
 * Encodes Boolean values by passing them to the encoder context as primitive booleans, using one
 * shared stateless instance.
 */
package app.json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    /**
     * Unboxing a null value throws a NullPointerException, and a value that is not a Boolean
     * throws a ClassCastException.
     */
    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        ((ValueEncoderContext) ctx).add((boolean) (Boolean) value);
    }
}
