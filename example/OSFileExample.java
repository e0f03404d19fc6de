/*
 * Drives OSFile through one path from args[0]. After each permission change, mode reads the real
 * POSIX permissions back through toPath, so the printed string shows what reached the file system.
 * The file is then renamed, and the remaining calls act on the new name.
 */
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import tools.install.containers.OSFile;
import tools.install.engines.RebootNotifier;

/* Runs each job of OSFile on the file named on the command line, printing each result */
public class OSFileExample
{
	public static void main( String[] args ) throws Exception
	{
		// A missing command-line argument throws ArrayIndexOutOfBoundsException here, before any
		// file is touched.
		OSFile osFile = new OSFile( args[0] );
		osFile.chmod( "640" );
		System.out.println( "chmod( \"640\" ): " + mode( osFile ) );
		osFile.chmod( 4, 4, 4 );
		System.out.println( "chmod( 4, 4, 4 ): " + mode( osFile ) );
		osFile.setReadable();
		System.out.println( "setReadable(): " + mode( osFile ) );
		// After a successful rename the original path no longer names the file, so the later steps
		// use osRenamed.
		OSFile osRenamed = new OSFile( args[0] + ".renamed" );
		System.out.println( "renameTo( " + osRenamed + " ): " + osFile.renameTo( osRenamed ) );
		// The flag is read after deleteOnReboot, so it includes anything that call recorded.
		System.out.println( "deleteOnReboot(): " + osRenamed.deleteOnReboot()
			+ ", reboot necessary: " + RebootNotifier.isRebootNecessary() );
		System.out.println( "delete(): " + osRenamed.delete() );
	}

	private static String mode( OSFile osFile ) throws Exception
	{
		// Files.getPosixFilePermissions throws UnsupportedOperationException on a non-POSIX file
		// system such as Windows.
		return PosixFilePermissions.toString( Files.getPosixFilePermissions( osFile.toPath() ) );
	}
}
