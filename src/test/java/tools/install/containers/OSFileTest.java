/*
 * Tests OSFile per operating system. Each OSFile is built while os.name is briefly swapped, and
 * the real file's POSIX permissions are then checked inside a fresh temporary folder. readOnlyFile
 * gives each case a file nobody may write, and mode renders the permissions as a string such as
 * rw-r--r--. Debug's level filter is checked by capturing standard output.
 */
package tools.install.containers;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.install.engines.Debug;
import tools.install.engines.InstallCriticalException;
import tools.install.engines.RebootNotifier;

public class OSFileTest
{
	@Rule
	public TemporaryFolder tmpFolder = new TemporaryFolder();

	/* An OSFile made while os.name names the given system */
	private OSFile osFile( String sOSName, File fFile )
	{
		// os.name is changed only around the constructor and restored in finally. The tests
		// therefore rely on OSFile fixing its system choice when it is constructed.
		String sSaved = System.getProperty( "os.name" );
		System.setProperty( "os.name", sOSName );
		try
		{
			return new OSFile( fFile.getPath() );
		}
		finally
		{
			System.setProperty( "os.name", sSaved );
		}
	}

	private File readOnlyFile( String sName ) throws Exception
	{
		File fFile = tmpFolder.newFile( sName );
		// With every write bit off, any gain of the owner's w bit shows that OSFile changed the
		// file.
		Files.setPosixFilePermissions( fFile.toPath(), PosixFilePermissions.fromString( "r--r--r--" ) );
		return fFile;
	}

	private String mode( File fFile ) throws Exception
	{
		return PosixFilePermissions.toString( Files.getPosixFilePermissions( fFile.toPath() ) );
	}

	@Test
	public void systemDecidesHowSetReadableWorks() throws Exception
	{
		String[] strOSNames = { "Linux", "NetWare 6.5", "Windows 98", "Windows 10" };
		for( int i = 0; i < strOSNames.length; i++ )
		{
			File fFile = readOnlyFile( "f" + i );
			osFile( strOSNames[i], fFile ).setReadable();
			// The system name is the assertion message, so a failure reports which system's case
			// went wrong.
			assertEquals( strOSNames[i], "rw-r--r--", mode( fFile ) );
		}
		File fFile = readOnlyFile( "unknown" );
		osFile( "SunOS", fFile ).setReadable();
		// An unrecognized name such as SunOS is expected to leave the mode untouched.
		assertEquals( "r--r--r--", mode( fFile ) );
	}

	@Test
	public void deleteRemovesReadOnlyFileAndFailsOnNonEmptyDirectory() throws Exception
	{
		File fFile = readOnlyFile( "f" );
		assertTrue( osFile( "Linux", fFile ).delete() );
		assertFalse( fFile.exists() );
		// Deleting a path that is already gone is still expected to report true.
		assertTrue( osFile( "Linux", fFile ).delete() );

		File fDir = tmpFolder.newFolder( "d" );
		new File( fDir, "inside" ).createNewFile();
		// A directory that still holds an entry cannot be removed, so delete must report false and
		// leave it in place.
		assertFalse( osFile( "Linux", fDir ).delete() );
		assertTrue( fDir.exists() );
	}

	@Test
	public void deleteOnRebootOutsideWindowsDoesNothing() throws Exception
	{
		File fFile = tmpFolder.newFile( "f" );
		assertFalse( osFile( "Linux", fFile ).deleteOnReboot() );
		// The flag is static for the whole JVM, so this holds only if no earlier test in the same
		// run has set it.
		assertFalse( RebootNotifier.isRebootNecessary() );
		assertTrue( fFile.exists() );
	}

	@Test
	public void renameToFixesAttributesOnNetwareOnly() throws Exception
	{
		File fNetware = new File( tmpFolder.getRoot(), "netware" );
		// The target does not exist yet. After a NetWare rename the moved file is expected to gain
		// the owner write bit, while the Linux case below keeps r--r--r--.
		assertTrue( osFile( "NetWare", readOnlyFile( "a" ) ).renameTo( osFile( "NetWare", fNetware ) ) );
		assertEquals( "rw-r--r--", mode( fNetware ) );

		File fLinux = new File( tmpFolder.getRoot(), "linux" );
		assertTrue( osFile( "Linux", readOnlyFile( "b" ) ).renameTo( osFile( "Linux", fLinux ) ) );
		assertEquals( "r--r--r--", mode( fLinux ) );
	}

	@Test
	public void chmodSetsModeInBothForms() throws Exception
	{
		File fFile = tmpFolder.newFile( "f" );
		OSFile osFile = osFile( "Linux", fFile );
		// Each octal digit covers owner, group and others in turn: 6 is rw- and 0 is ---, giving
		// rw-rw----.
		osFile.chmod( "660" );
		assertEquals( "rw-rw----", mode( fFile ) );
		// The same classes as separate digits: 7 is rwx, 5 is r-x and 0 is ---.
		osFile.chmod( 7, 5, 0 );
		assertEquals( "rwxr-x---", mode( fFile ) );
	}

	@Test
	public void chmodOfMissingFileThrowsCode11() throws Exception
	{
		// This path is never created, so both chmod forms must fail with code 11.
		OSFile osFile = osFile( "Linux", new File( tmpFolder.getRoot(), "missing" ) );
		try
		{
			osFile.chmod( "660" );
			// Reached only if chmod returned normally instead of throwing.
			fail();
		}
		catch( InstallCriticalException e )
		{
			assertEquals( "11", e.getErrorCode() );
		}
		try
		{
			osFile.chmod( 6, 6, 0 );
			fail();
		}
		catch( InstallCriticalException e )
		{
			assertEquals( "11", e.getErrorCode() );
		}
	}

	@Test
	public void debugPrintsOnlyUpToItsLevel()
	{
		PrintStream pSaved = System.out;
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		// Autoflush makes every println land in bOut before it is read.
		System.setOut( new PrintStream( bOut, true ) );
		try
		{
			// With tools.install.debug unset the threshold is 1, so this level-5 line is dropped
			// and only the level-1 line is captured.
			Debug.out( "C", "m", "trace", 5 );
			Debug.out( "C", "m", "failure" );
		}
		finally
		{
			// Restoring in finally returns output to the console even if a Debug call throws.
			System.setOut( pSaved );
		}
		assertEquals( "C.m: failure" + System.lineSeparator(), bOut.toString() );
	}
}
