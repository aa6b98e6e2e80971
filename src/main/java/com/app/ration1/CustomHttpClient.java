package com.app.ration1;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts form-encoded pairs and returns the answer's body. Failures are thrown to the caller.
 */
public class CustomHttpClient
{
	public static String executeHttpPost(String url, List<NameValuePair> postParameters) throws Exception
	{
		DefaultHttpClient client = new DefaultHttpClient();
		try
		{
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));
			return EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
}
