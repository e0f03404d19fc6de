package tools.install.containers;

import java.io.File;

import tools.install.engines.Debug;
import tools.install.engines.InstallCriticalException;
import tools.install.engines.OMAInstallUtils;
import tools.install.engines.OMARegistry;
import tools.install.engines.RebootNotifier;

/*
 * A File class that is aware of the operating system
 * Sometimes on a particular OS we want to check for availability
 * of a resource, maybe require some preconditions, and perform
 * different actions based upon the operating system. 
 */

public class OSFile extends File
{

    /**
     * Each value is a separate bit, but iSystemType always holds exactly one of them and is
     * compared with ==.
     */
    static int WIN32 = 1;
    static int NETWARE = 2;
    static int LINUX = 4;
    static int UNKNOWN = 8;
    static int WIN64 = 16;
	private int iSystemType;

	public OSFile( String fileName ){
		super( fileName );
		String OSName = System.getProperty( "os.name" );
		
		// Windows 98 is matched before the general Windows prefix, so it becomes WIN32 without a
		// registry lookup.
		if( OSName.equalsIgnoreCase( "Windows 98" ) )
		{
			this.iSystemType = WIN32;
			}
		
		else if( OSName.startsWith( "Windows" ) )
		{
		    //check something specific to windows that identifies the type of 32/64 bit
		    OMARegistry nReg = new  OMARegistry();
		    // Any architecture other than exactly "x86" is treated as WIN64.
		    if (nReg.getEnv("PROCESSOR_ARCHITECTURE").compareTo("x86") == 0)
		    	this.iSystemType = WIN32;
		    else
		    	this.iSystemType = WIN64;
		}
		
		else if( OSName.startsWith( "NetWare" ) )
		{
			this.iSystemType = NETWARE;
		}
		
		else if( OSName.startsWith( "Linux" ) )
		{
			this.iSystemType = LINUX;
		}

		else
		{
			// With UNKNOWN, setReadable, renameTo and deleteOnReboot do nothing specific to the
			// system.
			this.iSystemType = UNKNOWN;
		}
		
	}
    
    /**
     * Performs a normal java deletion followed by OS specific operations as needed 
     * @return true if the file no longer exists afterwards
     */
    public boolean delete(){
		boolean bReturnValue = true;
	    Debug.out( "OSFile", "delete", "Entering delete method FileName " + this.getPath(), 5 );
	    // The file is made writable first so that read-only files can still be deleted.
	    setReadable();
		// The result is ignored; success is judged only by whether the file still exists.
		super.delete();
		//wait briefly in case the deletion takes some time to complete
		for( int i = 0; i < 3 && this.exists(); i++ )
		{
			   try {
				// There are at most three 100 ms waits, about 300 ms in all; an interrupt is only
				// logged and the waiting continues.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Debug.out( "OSFile", "delete", "Caught InterruptedException with waiting for file to delete: "  + e.toString() ); 
			}
		} 	    
	    // A file that did not exist to begin with also returns true.
	    if( this.exists() )
	    {
	        Debug.out( "OSFile", "delete", "File was not deleted", 5 );
	        bReturnValue = false;
	    }
	    Debug.out( "OSFile", "delete", "Finished Delete", 5 );
	    return bReturnValue;
    }

    public boolean deleteOnReboot()
    {
        boolean bReturnValue = false;
        // Only on Windows; every other system returns false without trying.
        if( this.iSystemType == WIN32 || this.iSystemType == WIN64 )
        {
	        Debug.out( "OSFile", "delete", "Deleting upon reboot: " + this.getPath(), 1 );
	        OMARegistry nReg = new  OMARegistry();
	        // Only a return value of 1 counts as success.
	        if(nReg.markFileForDelete(this.getPath())!=1)
	        {
		        Debug.out( "OSFile", "delete", 
		        	"Deleting upon reboot failed: " + this.getPath(), 1 );        	
	        }
	        else
	        {
		        bReturnValue = true;        	
		        // A reboot is flagged only when marking the file succeeded.
		        RebootNotifier.setRebootNecessary();
	        }
        }
        return bReturnValue;
    }
    
    public boolean renameTo(OSFile osDest)
    {
	    // On NetWare the attributes are fixed first; other systems rename directly.
	    if( this.iSystemType == NETWARE )
        {
			setReadable();
        }
        return super.renameTo(osDest);
    }
    
    /* Makes the file writable */
    public void setReadable()
    {
        if( this.iSystemType == NETWARE )
        {
	        NetwareFileSupport.getInstance().fixAttrib(this.getPath());
        }
        else if (this.iSystemType == WIN32 || this.iSystemType == WIN64)
        {
			OMARegistry nReg = new  OMARegistry();
        	nReg.makeFileWritable(this.getPath());     	
        }
        else if( this.iSystemType == LINUX )
        {
        	try {
				// On Linux a failure is only logged, so the caller goes on.
				chmod("u+w");
			} catch (InstallCriticalException e) {
				Debug.out( "OSFILE", "setReadable", "InstallCriticalExceptionCaught while modifying file", 1);
			}
        }
    
    }
    
    /* sets the permission on this file based on the parameter
     * use a format as if you were doing a 3 digit chmod instance:
     * "660" or "u+w"
     * */
	public void chmod( String sPermStr ) throws InstallCriticalException
	{
	    Debug.out( "OSFile", "chmod", "entering function", 4 );
    	OMAInstallUtils objOmaInstUtils = new OMAInstallUtils(null);
	    /*--------------------------------------------------
	    Do a chmod on it
	    --------------------------------------------------*/
	    String strCmdArr[] = new String[3];
	    strCmdArr[0] = "chmod";
	    // The mode string is passed unchanged, so both symbolic and octal forms work.
	    strCmdArr[1] = sPermStr;
	    strCmdArr[2] = this.getPath();
	    Debug.out( "OSFile", "chmod", "Command array" + strCmdArr[0] + " " + strCmdArr[1] + " " +  strCmdArr[2], 4);
	    if( objOmaInstUtils.executeRuntimeCommand( strCmdArr ) == false )
	    {
        	Debug.out( "OSFile", "chmod", "executeRuntimeCommand falied", 1 );
        	throw new InstallCriticalException( "Could not perform a chmod command", "11" );
	    }
	}

    /* sets the permission on this file based on the parameter
     * use a digit command chmod like:
     * 750
     * */
	public void chmod( int iOwnerPerm, int iGroupPerm, int iOtherPerm ) 
		throws InstallCriticalException
	{
	    Debug.out( "OSFile", "chmod", "entering function", 4);
    	OMAInstallUtils objOmaInstUtils = new OMAInstallUtils(null);
    	
	    // For example, 7, 5, 0 gives "750". Digits are joined with no range check, so 10, 5, 0
	    // would give "1050".
	    String sPermStr = Integer.toString( iOwnerPerm ) + Integer.toString( iGroupPerm ) +
	    	Integer.toString( iOtherPerm );
    	/*--------------------------------------------------
	    Do a chmod on it
	    --------------------------------------------------*/
	    String strCmdArr[] = new String[3];
	    strCmdArr[0] = "chmod";
	    strCmdArr[1] = sPermStr;
	    strCmdArr[2] = this.getPath();
	    Debug.out( "OSFile", "chmod", "Command array" + strCmdArr[0] + " " + strCmdArr[1] + " " +  strCmdArr[2], 4);
	    if( objOmaInstUtils.executeRuntimeCommand( strCmdArr ) == false )
	    {
        	Debug.out( "OSFile", "chmod", "executeRuntimeCommand falied", 1 );
        	throw new InstallCriticalException( "Could not perform a chmod command", "11" );
	    }
	}


}
