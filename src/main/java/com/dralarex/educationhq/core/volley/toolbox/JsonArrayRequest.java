/*
 * Volley GET request whose response body is decoded as a JSON array. The constructor always issues
 * GET with no request body. When the response arrives, parseNetworkResponse decodes the bytes
 * using the response's declared charset and parses them into a JSONArray. It pairs the result with
 * cache metadata from the headers, and turns decoding or parsing failures into a ParseError.
 */
package com.dralarex.educationhq.core.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

	/**
	 * 创建一个新的GET请求。
	 * 
	 * @param url             请求的URL
	 * @param listener        正确的响应处理监听器
	 * @param errorListener   错误的响应处理监听器
	 */
	public JsonArrayRequest(String url, Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		// A null body string means nothing is written to the request.
		super(Method.GET, url, null, listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		Response<JSONArray> result = null;
		try {
			// The charset comes from the response headers, so one body can decode differently
			// under different headers.
			String jsonString = new String(response.data, 
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both failure branches return an error Response instead of throwing, so the error
			// listener receives them.
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}
}
