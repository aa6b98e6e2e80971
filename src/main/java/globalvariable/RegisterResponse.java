package globalvariable;

/**
 * The server's JSON answer to InsertGCM.php. success is "1" when the id was stored.
 */
public class RegisterResponse
{
	public String success;
	public String message;
}
