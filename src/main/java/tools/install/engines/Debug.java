/*
 * Writes trace lines shaped as Class.method: message to standard output, filtered by level.
 */
package tools.install.engines;

/*
 * Prints the install trace. A message shows when its level is at or below the
 * threshold set by the system property tools.install.debug (1 when unset):
 * 1 for failures, higher levels for tracing.
 */
public class Debug
{
	public static void out( String sClass, String sMethod, String sMessage, int iLevel )
	{
		// The property is read on every call, so a runtime change takes effect at once. A
		// non-integer value counts as unset. For example, a level-5 message prints only when the
		// property is 5 or more.
		if( iLevel <= Integer.getInteger( "tools.install.debug", 1 ).intValue() )
		{
			System.out.println( sClass + "." + sMethod + ": " + sMessage );
		}
	}

	/* Logs at level 1 */
	public static void out( String sClass, String sMethod, String sMessage )
	{
		out( sClass, sMethod, sMessage, 1 );
	}
}
