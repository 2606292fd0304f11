/*
 * Writes an object as JSON to a Writer, using the encoders registered in a JsonConfig. Each call
 * builds a fresh encoder context from the config's maps, fallback and null-handling flag. It
 * encodes the root value, finishes the context and flushes its JSON writer.
 */
package app.json;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

import com.google.firebase.encoders.DataEncoder;

public class JsonEncoderWriter implements DataEncoder {

    public final JsonConfig config;

    public JsonEncoderWriter(JsonConfig config) {
        this.config = config;
    }

    @Override
    public void encode(@NonNull final Object object, @NonNull Writer writer) throws IOException {
        // A new context per call means no state carries over from one encode call to the next.
        final JsonEncoderContext objectEncoderContext = new JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues);

        objectEncoderContext.addValue(object, false);
        // finish runs before the flush, so whatever it writes is included in the flushed output.
        objectEncoderContext.finish();
        objectEncoderContext.jsonWriter.flush();
    }
}
