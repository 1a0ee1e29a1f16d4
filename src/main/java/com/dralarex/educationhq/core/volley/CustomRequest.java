/*
 * A Volley request that POSTs the supplied parameter map as a form body and parses the reply as a
 * JSON object. A parse failure becomes a ParseError response, which Volley routes to the error
 * listener. Successfully parsed objects go to the listener on delivery.
 */
package com.dralarex.educationhq.core.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单POST请求（data、t、s），返回JSON对象
 */
public class CustomRequest extends Request<JSONObject> {

	private Listener<JSONObject> listener;
	private Map<String, String> params;

	public CustomRequest(String url, Map<String, String> params, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
		// 同一url的不同参数不能共用缓存
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		// Returned as given; Volley form-encodes this map into the body, and a null or empty map
		// sends no body.
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes as UTF-8 whatever charset the response headers name; text that is not a JSON
			// object, such as an array, fails with JSONException.
			String jsonString = new String(response.data, "UTF-8");
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
