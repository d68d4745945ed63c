/*
 * Performs one blocking GET per call with a fresh Apache HttpClient, returning the UTF-8 body only
 * for status 200 and always shutting that client down afterwards.
 */
package com.bravivex.osc.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 同步的HTTP请求，调用者需在工作线程中使用并自行捕获异常
 */
public class SyncHttp {

	/**
	 * GET url, with params appended as the query when not empty. Returns the body on status 200,
	 * null on any other status; connection and read errors propagate.
	 */
	public String httpGet(String url, String params) throws Exception {
		if (params != null && !"".equals(params)) {
			// params is appended exactly as given, so it must already be URL-encoded.
			url += "?" + params;
		}
		HttpParams httpParams = new BasicHttpParams();
		// Connect timeout is 3 s and read timeout 5 s; either one raises an exception to the
		// caller.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		HttpGet request = new HttpGet(url);
		request.setParams(httpParams);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			return null;
		} finally {
			// Runs after the body is read or an exception is thrown, releasing the connection
			// manager that this call created.
			client.getConnectionManager().shutdown();
		}
	}
}
