/*
 * Runs external commands in a fixed directory and reduces each outcome to true or false for the
 * caller.
 */
package tools.install.engines;

import java.io.File;

/* Runs system commands for the install */
public class OMAInstallUtils
{
	// The directory commands run in; null means the current directory.
	private File fWorkingDir;

	public OMAInstallUtils( File fWorkingDir )
	{
		this.fWorkingDir = fWorkingDir;
	}

	/* Runs the command and waits for it; true only when it exits with 0 */
	public boolean executeRuntimeCommand( String[] strCmdArr )
	{
		try
		{
			// inheritIO sends the child's output to this console, so no stream needs draining, and
			// waitFor blocks until the command ends.
			return new ProcessBuilder( strCmdArr ).directory( this.fWorkingDir ).inheritIO().start().waitFor() == 0;
		}
		catch( Exception e )
		{
			// Start failures and interruptions are logged at level 1. A command that runs but
			// exits nonzero returns false without logging.
			Debug.out( "OMAInstallUtils", "executeRuntimeCommand", "Could not run " + strCmdArr[0] + ": " + e.toString() );
			return false;
		}
	}
}
