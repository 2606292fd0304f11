/*
 * Holds the encoder registry used to write JSON. It keeps object encoders and value encoders in
 * two maps, keyed by class. Strings, Booleans and Dates get value encoders by default, and any
 * type without an encoder goes to a fallback that throws. Callers add object encoders through
 * registerEncoder, and the writer reads the maps when it encodes.
 */
package app.json;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

public final class JsonConfig implements EncoderConfig {

    public static final IsoDateEncoder isoDateEncoder = new IsoDateEncoder();

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    /**
     * Types with no registered encoder end up here, and this encoder throws an EncodingException
     * naming the type.
     */
    public ObjectEncoder<Object> fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    /**
     * Each default is removed from the object map after being added to the value map, so a class
     * never has an encoder in both maps.
     */
    public JsonConfig() {
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, isoDateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @NonNull
    @Override
    public EncoderConfig registerEncoder(@NonNull Class type, @NonNull ObjectEncoder objectEncoder) {
        // This keeps the same rule in the other direction: registering an object encoder drops any
        // value encoder for that class, so the latest registration wins.
        this.objectEncoders.put(type, objectEncoder);
        this.valueEncoders.remove(type);
        return this;
    }

    public static final class IsoDateEncoder implements ValueEncoder {
        public static final DateFormat ISO_DATE_FORMAT;

        static {
            // Dates are written in UTC with milliseconds and a literal Z; for example, new Date(0)
            // becomes "1970-01-01T00:00:00.000Z".
            ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(@NonNull Object object, @NonNull Object encoderContext) throws IOException {
            ((ValueEncoderContext) encoderContext).add(ISO_DATE_FORMAT.format((Date) object));
        }
    }
}
