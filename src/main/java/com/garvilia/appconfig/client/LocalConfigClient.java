package com.garvilia.appconfig.client;

import com.garvilia.appconfig.CoreConfigManager;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * LocalConfigClient is different from {@link ConfigClient} in that these methods are intended
 * for "local" or direct file system access.
 */
public class LocalConfigClient {
	/**
	 * Reads an XML file and turns it into a CoreConfigManager object.
	 *  
	 * @param fileName - path of the xml config file
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @return CoreConfigManager
	 */
	public static CoreConfigManager getCoreServiceManager(String fileName) throws FileNotFoundException, IOException {
		
		Object configManagerObj = null;
		
		// FileReader decodes with the platform default charset.
		FileReader f = new FileReader(new File(fileName));
				
		XStream xstream = createReader();
		try {
			configManagerObj = xstream.fromXML(f);
		} finally {
			f.close();
		}

		// Throws ClassCastException if the XML root is not a CoreConfigManager.
		return (CoreConfigManager) configManagerObj;
	}
	
	/**
	 * Lets you retrieve an xml file as an InputStream, and then convert it into a CoreConfigManager
	 * 
	 * @param is 	InputStream with XML payload
	 * @return 		CoreConfigManager object
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static CoreConfigManager getCoreServiceManager(InputStream is) throws FileNotFoundException, IOException {
		
		Object configManagerObj = null;
		
		XStream xstream = createReader();
		// The stream is not closed here; the caller keeps ownership of it.
		configManagerObj = xstream.fromXML(is);
		
		return (CoreConfigManager) configManagerObj;
	}
	
	/**
	 * Creates an XStream instance that only turns the application's own config types
	 * and the standard basic types back into objects.
	 */
	private static XStream createReader() {
		XStream xstream = new XStream(new DomDriver());
		// Any type outside the allowed set makes fromXML throw, so new config classes must live
		// under com.garvilia.
		XStream.setupDefaultSecurity(xstream);
		// "**" also matches sub-packages at any depth.
		xstream.allowTypesByWildcard(new String[] { "com.garvilia.**" });
		return xstream;
	}
	
	
	/**
	 * Writes a CoreConfigManager out to a file as XML.
	 * 
	 * @param fileName Location and name of the file you want it written to.
	 * @param cman  	CoreConfigManager object with all your data.
	 */
	public static void putCoreServiceManager(String fileName, CoreConfigManager cman) throws FileNotFoundException, IOException {
		XStream xstream = new XStream(new DomDriver());
		
		File outFile = new File(fileName);
		// Replaces the content of any existing file.
		FileOutputStream fos = new FileOutputStream(outFile);
		
		try {
			xstream.toXML(cman, fos);
		} finally {
			fos.close();
		}
	}
}
