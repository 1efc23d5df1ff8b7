package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter {
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    @Override
    public final Object convert(Object value) throws IOException {
        return read((ResponseBody) value);
    }

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private T read(ResponseBody value) throws IOException {
        Gson gson = this.gson;
        Reader reader = value.a;
        // The reader is built once per body and stored back on it, so a later read reuses it.
        // Without a content type, or without a charset in it, Util.e is used.
        if (reader == null) {
            MediaType contentType;
            reader = new ResponseBody.BomAwareReader(value.c(), (contentType = value.a()) != null ? contentType.charset(Util.e) : Util.e);
            value.a = reader;
        }
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.a = gson.d_3;
        try {
            T result = this.adapter.read(jsonReader);
            // Content left after the adapter's value is an error, not ignored, so trailing data is
            // caught.
            if (jsonReader.f() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }
}
