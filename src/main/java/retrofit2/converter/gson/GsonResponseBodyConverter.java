/*
 * Turns an HTTP response body into a value of type T through a Gson TypeAdapter. convert casts its
 * argument to ResponseBody and passes it to read, which parses one JSON value from the body's
 * character stream and closes the body on every path.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter {
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    @Override
    public final Object convert(Object value) throws IOException {
        // A non-ResponseBody argument fails here with ClassCastException before anything is read.
        return read((ResponseBody) value);
    }

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private T read(ResponseBody value) throws IOException {
        // charStream() picks the charset from the content type, UTF-8 without one.
        Reader reader = value.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = this.adapter.read(jsonReader);
            // The adapter must leave nothing behind. Trailing content, such as a second JSON
            // value, makes the call throw JsonIOException instead of returning a partial result.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }
}
