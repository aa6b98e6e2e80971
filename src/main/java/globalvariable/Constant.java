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
}
