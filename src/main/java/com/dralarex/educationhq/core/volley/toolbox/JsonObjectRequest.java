/*
 * Volley request whose response body is parsed into a single JSONObject. The caller picks the HTTP
 * method, and the shorter constructor defaults to POST. Neither constructor sends a body.
 * parseNetworkResponse decodes the bytes with the charset from the response headers and parses
 * them. It attaches cache entries taken from those headers, and a decoding or JSON failure becomes
 * a ParseError response.
 */
package com.dralarex.educationhq.core.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

	/**
	 * 创建一个新的请求。
	 * 
	 * @param method
	 *            请求方法
	 * @param url
	 *            请求的URL
	 * @param listener
	 *            正确的响应处理监听器
	 * @param errorListener
	 *            错误的响应处理监听器
	 */
	public JsonObjectRequest(int method, String url,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The body passed up is null, so even a POST built here carries no JSON payload.
		super(method, url, null, listener, errorListener);
	}

	/**
	 * 默认使用POST方式请求的构造方法。
	 */
	public JsonObjectRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Delegates to the method-taking constructor with POST, rather than GET as in the array
		// request.
		this(Method.POST, url, listener, errorListener);
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
		try {
			// If the body is not a JSON object, for example a top-level array, the JSONObject
			// constructor throws and the catch below reports a ParseError.
			String jsonString = new String(response.data, 
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}
}
