package globalvariable;

/**
 * The JSON of a GCM message's "message" extra.
 */
public class GCMResponse
{
	public String type;
	public String message;
}
