package com.dralarex.educationhq.core.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Transport used to send requests. Callers get the raw HttpResponse and must handle both
 * IOException and AuthFailureError themselves.
 */
public interface HttpStack {

	  /**
	   * Performs an HTTP request with the given parameters.
	   *
	   * @param request the request to perform
	   * @param additionalHeaders additional headers to be sent together with
	   *         {@link Request#getHeaders()}
	   * @return the HTTP response
	   */
	  HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
	      throws IOException, AuthFailureError;
	
}
