/*
 * Converts a Retrofit response body into T only after checking the server's business envelope. It
 * reads the whole body as a string and parses it with org.json. It requires the top-level "code"
 * to be 200 and "data.stateCode" to be 1; otherwise it throws ApiException carrying the top-level
 * "message". After both checks pass, the same string is fed to the Gson adapter as the whole
 * document, so T has to model the full envelope and not just "data". org.json parse failures are
 * reported as an ApiException with a fixed text.
 */
package com.ralsavel.app.net.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ralsavel.app.net.exception.ApiException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //1.根据接口返回的结果，编写自己的逻辑代码，判断业务逻辑成功或失败
        //2.如果服务器返回错误，则抛出异常
        T result = null;
        try {
            // string() reads the body to its end, so it can be read only once; the later Gson pass
            // rebuilds a stream from this saved string instead of reading the body again.
            String json = value.string();
            Log.i("CustomGsonResponse", "convert: " + json);
            JSONObject jsonObject = new JSONObject(json);
            //处理错误信息
            int errorCode = jsonObject.optInt("code", 500);
            // A missing or non-numeric "code" falls back to 500 and so counts as a failure. For
            // example, {"code":404,"message":"x"} throws ApiException("x").
            if (errorCode != 200) {
                String errorMessage = jsonObject.optString("message");
                value.close();
                throw new ApiException(errorMessage);
            }
            //处理成功信息
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // A missing "data" object makes getJSONObject throw a JSONException, which ends in the
            // generic parse-error ApiException. A missing stateCode becomes -1 and fails the check
            // below. The error text still comes from the top-level "message", not from "data".
            int resultCode = dataObject.optInt("stateCode", -1);
            if (resultCode != 1) {
                String errorMessage = jsonObject.optString("message");
                value.close();
                throw new ApiException(errorMessage);
            }

            MediaType contentType = value.contentType();
            // Falls back to UTF-8 when there is no content type or it has no charset. The string
            // is encoded and then decoded with the same charset, so its text survives the round
            // trip.
            Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            InputStream inputStream = new ByteArrayInputStream(json.getBytes(charset));
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            result = adapter.read(jsonReader);
            // Rejects trailing content after the first JSON value. For example, "{...}{...}"
            // throws JsonIOException.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Only org.json errors are mapped here. Exceptions from the Gson adapter, and the
            // ApiException thrown above, pass through unchanged.
            throw new ApiException("解析错误");
        } finally {
            // Runs on every path, so the body is closed even when an exception is thrown. On the
            // error branches it is closed again after the explicit close.
            value.close();
        }
        return result;
    }
}
