/*
 * A checked exception that pairs its message with a string code; getErrorCode returns that code
 * exactly as it was given, null included.
 */
package tools.install.engines;

/*
 * A failure the install cannot go on from; it carries an error code
 * to whoever catches it.
 */
public class InstallCriticalException extends Exception
{
	private String sErrorCode;

	public InstallCriticalException( String sMessage, String sErrorCode )
	{
		super( sMessage );
		this.sErrorCode = sErrorCode;
	}

	public String getErrorCode()
	{
		return this.sErrorCode;
	}
}
