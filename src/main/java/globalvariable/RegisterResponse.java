package globalvariable;

/**
 * The server's JSON answer to InsertGCM.php.
 */
public class RegisterResponse
{
	public String success;
	public String message;
}
