/*
 * Retrofit converter factory built around one Gson instance. Every response body is read through
 * CustomGsonResponseBodyConverter, and scalar request bodies become plain UTF-8 text.
 */
package com.ralsavel.app.net.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Creates CustomGsonResponseBodyConverter for every response. Scalar request parts (String,
 * numbers, booleans) are sent as plain text, not JSON.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is picked for the exact declared type, generics included.
        return new CustomGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matches String, any primitive class, boxed numbers and Boolean. An int parameter 5 is
        // sent as the text 5, and a Long 12 as 12; Character and other objects fall through.
        if (type == String.class || type instanceof Class && (((Class<?>) type).isPrimitive()
                || Number.class.isAssignableFrom((Class<?>) type) || type == Boolean.class)) {
            return (Converter<Object, RequestBody>) value -> RequestBody.create(TEXT, String.valueOf(value));
        }
        // Null tells Retrofit to ask the next registered factory.
        return null;
    }
}
