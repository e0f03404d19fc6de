/*
 * Provides NetWare file handling through one shared object, whose fixAttrib makes a path writable.
 */
package tools.install.containers;

import java.io.File;

/* File services for NetWare */
public class NetwareFileSupport
{
	/**
	 * Built once when the class loads, so every getInstance call returns this same object.
	 */
	private static NetwareFileSupport nInstance = new NetwareFileSupport();

	public static NetwareFileSupport getInstance()
	{
		return nInstance;
	}

	/* Clears the read-only attribute so the file can be renamed and deleted */
	public void fixAttrib( String sPath )
	{
		new File( sPath ).setWritable( true );
	}
}
