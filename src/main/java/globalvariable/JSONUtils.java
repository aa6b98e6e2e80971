package globalvariable;

import com.app.ration1.CustomHttpClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JSONUtils
{
	/**
	 * Posts the mobile number and GCM registration id to the server. Returns null on failure.
	 */
	public static RegisterResponse InsertGCM(String mobileNo, String registrationId)
	{
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("MobileNumber", mobileNo));
		postParameters.add(new BasicNameValuePair("RegisterId", registrationId));
		try
		{
			String response = CustomHttpClient.executeHttpPost(Constant.SERVER_URL + "InsertGCM.php", postParameters);
			return new Gson().fromJson(response, RegisterResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
