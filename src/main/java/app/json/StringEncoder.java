package app.json;

import java.io.IOException;

import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    /**
     * Expects a String value and a ValueEncoderContext. Any other type fails the cast.
     */
    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        ((ValueEncoderContext) encoderContext).addString((String) value);
    }
}
