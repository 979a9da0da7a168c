/*
 * Keeps one integer auth value in a file on external storage and asks a SOAP web service about a
 * volume id. checkAuthDataDir, reached only through authFileExists, sets the shared static
 * mFullPath and creates the directory. writeAuthData and readAuthValue build their file path from
 * mFullPath, so they depend on authFileExists having run first. getAuthCount and authVolume send
 * the token and volume id and return the reply parsed as an int, or -1 on any failure.
 */
package com.calrito.android.libs.sys;

import com.calrito.android.libs.device.SDCard;
import com.calrito.android.libs.http.WebService;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.ksoap2.serialization.SoapObject;

public class AuthData
{
	private static final String NAMESPACE = "http://namespace.example/";
	private static final String URL = "http://service.example:8080/LeLePadService.asmx";
	private static final String AUTH_METHOD_NAME = "addVolumeID";
	private static final String CHECK_METHOD_NAME = "checkVolumeID";

	private static final String TOKEN = "YOUR_SERVICE_TOKEN";
	/**
	 * Recomputed on each checkAuthDataDir call and read by every file method.
	 */
	private static String mFullPath = "";

	private static final String DATA_DIR = "calrito/apps/data";
	private static final String DATA_FILE = "lelepad.dat";
	
	public static boolean authFileExists()
	{
		boolean result = false;
		// The directory check runs first because it is what sets mFullPath.
		if (checkAuthDataDir())
		{
			String fileName = mFullPath+"/"+DATA_FILE;
			File authDataFile = new File(fileName);
			result = authDataFile.exists();
		}
	
		return result;
	}

	public static boolean writeAuthData(int r)
	{
		boolean result = false;
		
		// Uses mFullPath as the last authFileExists call left it.
		String fileName = mFullPath+"/"+DATA_FILE;
		try 
		{
			DataOutputStream os=new DataOutputStream(new FileOutputStream(fileName));

			// writeInt stores four bytes, which readAuthValue reads back with readInt.
			os.writeInt(r);
			os.close();
			os.flush();
			result = true; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static int readAuthValue()
	{
		// Stays -1 if the file is missing or holds fewer than four bytes, since the exception is
		// caught.
		int result = -1;
		
		String fileName = mFullPath+"/"+DATA_FILE;
		DataInputStream is;
		try {
			is = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
			
			result = is.readInt();
			is.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static int getAuthCount(String volumeId)
	{
		int result = -1;
		// The SOAP action is the namespace followed by the method name.
		String soapAction = NAMESPACE + CHECK_METHOD_NAME;
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, CHECK_METHOD_NAME); 
			request.addProperty("token", TOKEN);
			request.addProperty("volumeId", volumeId);
			String strCount = WebService.callWebService(request, URL, soapAction);
			// The reply must be a decimal integer, e.g. "3" gives 3. A non-numeric reply throws
			// NumberFormatException, which is caught, so the result stays -1, as it does on any
			// call failure.
			result = Integer.parseInt(strCount);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sends the same request as getAuthCount but calls the add method.
	 */
	public static int authVolume(String volumeId)
	{
		int result = -1;
		String soapAction = NAMESPACE + AUTH_METHOD_NAME;
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, AUTH_METHOD_NAME); 
			request.addProperty("token", TOKEN);
			request.addProperty("volumeId", volumeId);
			String strCount = WebService.callWebService(request, URL, soapAction);
			result = Integer.parseInt(strCount);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	private static boolean checkAuthDataDir()
	{
		boolean result = false;
		if (SDCard.existSDCard())
		{
			String sdPath = SDCard.getSDPath();
			mFullPath = sdPath+"/"+DATA_DIR;
			
			File destDir = new File(mFullPath);
			if (!destDir.exists())
			{
				// The mkdirs result is ignored; the exists check below decides the outcome.
				destDir.mkdirs();
			}

			result = destDir.exists();
		}
		
		return result;
	}
}
