package com.raltafen.mitrachannel;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the parameters to a URL, as a form body for "POST" or as a query string for "GET", and
 * reads the reply as one JSON object.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
			throws IOException, JSONException {
		HttpUriRequest request;
		if (method.equals("POST")) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params));
			request = post;
		} else {
			request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "utf-8"));
		}
		HttpResponse response = new DefaultHttpClient().execute(request);
		return new JSONObject(EntityUtils.toString(response.getEntity()));
	}
}
