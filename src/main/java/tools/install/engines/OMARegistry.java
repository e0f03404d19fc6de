/*
 * Wraps environment lookup, clearing a read-only flag and Windows delayed deletion. The last two
 * return int results, so callers test for 1.
 */
package tools.install.engines;

import java.io.File;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinDef;

/* Environment and file services of the system; success is returned as 1, failure as 0 */
public class OMARegistry
{
	/* The environment variable, "" when it is not set */
	public String getEnv( String sName )
	{
		String sValue = System.getenv( sName );
		return sValue == null ? "" : sValue;
	}

	/* Clears the file's read-only flag */
	public int makeFileWritable( String sPath )
	{
		return new File( sPath ).setWritable( true ) ? 1 : 0;
	}

	/* Asks Windows to delete the file at the next reboot; needs Windows itself */
	public int markFileForDelete( String sPath )
	{
		// With a null destination and MOVEFILE_DELAY_UNTIL_REBOOT, MoveFileEx records the file for
		// removal at the next boot. The file stays in place until then.
		return Kernel32.INSTANCE.MoveFileEx( sPath, null,
			new WinDef.DWORD( WinBase.MOVEFILE_DELAY_UNTIL_REBOOT ) ) ? 1 : 0;
	}
}
