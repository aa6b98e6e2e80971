package globalvariable;

public class Constant 
{
	public static final String TAG = "GCM Massage";
	/**
	 * Sender ID passed to gcm.register in GcmRegistrar.registerInBackground.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Preference key under which the registration id is kept.
	 */
	public static final String RegisterId = "RegisterId";
	/**
	 * Base address of the app's server; the system property "server.url" gives another.
	 */
	public static final String SERVER_URL = System.getProperty("server.url", "https://apps.example/apps_admin/");
}
