/*
 * Holds one process-wide flag that moves only from false to true; nothing here clears it.
 */
package tools.install.engines;

/* Records that the install needs a reboot, for the installer to read */
public class RebootNotifier
{
	/**
	 * Static, so it is shared by every caller in the JVM.
	 */
	private static boolean bRebootNecessary = false;

	public static void setRebootNecessary()
	{
		bRebootNecessary = true;
	}

	public static boolean isRebootNecessary()
	{
		return bRebootNecessary;
	}
}
