package app.json;

import java.io.IOException;

import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    /**
     * Value must be a Boolean and ctx a ValueEncoderContext, else ClassCastException.
     */
    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        ((ValueEncoderContext) ctx).addBoolean((Boolean) value);
    }
}
