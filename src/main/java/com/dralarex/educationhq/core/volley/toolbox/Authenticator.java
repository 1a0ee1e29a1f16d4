/*
 * Contract for getting an auth token and marking a used one as invalid.
 */
package com.dralarex.educationhq.core.volley.toolbox;

import com.android.volley.AuthFailureError;

public interface Authenticator {
	String getAuthToken() throws AuthFailureError;
	void invalidateAuthToken(String  authToken);
}
