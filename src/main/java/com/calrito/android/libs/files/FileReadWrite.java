/*
 * Stores single ints or strings in named files under a fixed folder below the path that SDCard
 * reports, and reads them back. Each write first calls checkDataDir, which rebuilds mFullPath and
 * creates the folder; reads skip this step and use whatever mFullPath the static initializer or
 * the last check set. Failures are printed and turned into false, -1 or an empty string rather
 * than thrown. A value must be read by the reader that matches its writer: writeUTF pairs with
 * readStrValue, and writeInt pairs with readValue.
 */
package com.calrito.android.libs.files;

import com.calrito.android.libs.device.SDCard;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <p>Title:文件的读写操作 </p>
 */
public class FileReadWrite {
	
	private static final String DATA_DIR = "calrito/apps/data";
	
	/**
	 * Shared by every method; set at class load and overwritten by each checkDataDir call that
	 * finds an SD card.
	 */
	private static String mFullPath;
	
	static {
		mFullPath = SDCard.getSDPath() + "/" + DATA_DIR;
	}
	
	/**
	 * 检测数据是否存在
	 * @param dataFileName String
	 * @return
	 */
	public static boolean checkFileExists(final String dataFileName){
		
		boolean result = false;
		// When no SD card is reported or the folder cannot be made, the answer is false and the
		// file itself is never checked.
		if(checkDataDir()){
		    String fileName = mFullPath+ "/" + dataFileName;
		    File dataFile = new File(fileName);
		    result = dataFile.exists();
		}
		return result;
	}
	
	/**
	 * 数据写入
	 * @param value String
	 * @param dataFileName String 
	 */
	public static boolean writeData(final String value, final String dataFileName){
		
		boolean result = false;
		
		// 确保数据文件夹存在
		checkDataDir();
	    // The result of checkDataDir is ignored, so a missing folder shows up as an exception from
	    // FileOutputStream, which is caught below and gives a false return.
	    String fileName = mFullPath+ "/" + dataFileName;
	    try (FileOutputStream fos = new FileOutputStream(fileName)) {
	        BufferedOutputStream bos = new BufferedOutputStream(fos);
	        DataOutputStream dos = new DataOutputStream(bos);
	        // writeUTF stores a two-byte length followed by modified UTF-8, so a string whose
	        // encoding exceeds 65535 bytes throws UTFDataFormatException and the method returns
	        // false.
	        dos.writeUTF(value);
	        dos.flush();
	        dos.close();
	        result = true;
	    } 
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		return result;
	}
	
	/**
	 * 数据写入
	 * @param value
	 * @param dataFileName
	 */
	public static boolean writeData(final int value, final String dataFileName){
		
		boolean result = false;
		
		// 确保数据文件夹存在
		checkDataDir();
	    String fileName = mFullPath+ "/" + dataFileName;
	    
	    // Writes exactly four big-endian bytes and replaces any earlier content of the file.
	    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName))) {
			out.writeInt(value);
			out.flush();
			result = true;
	    } 
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		
		return result;
	}
	
	
	/**
	 * 从文件中读取数据
	 * @param dataFileName String
	 * @return int
	 */
	public static int readValue(final String dataFileName){
		// -1 also serves as the failure value, so a stored -1 cannot be told apart from a missing
		// or too-short file.
		int value = -1;
	    String fileName = mFullPath+ "/" + dataFileName;
	    try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)))) {
			value = in.readInt();
	    } 
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return value;
	}
	
	/**
	 * 从文件中读取数据
	 * @param dataFileName String
	 * @return String
	 */
	public static String readStrValue(final String dataFileName){
		// An empty string is returned on any failure, so a stored empty string looks the same as a
		// missing file.
		String value = "";
	    String fileName = mFullPath+ "/" + dataFileName;
	    try (FileInputStream fis = new FileInputStream(fileName)) {
	        BufferedInputStream bis = new BufferedInputStream(fis);
	        DataInputStream dis = new DataInputStream(bis);
	        value = dis.readUTF();
	        dis.close();
	    } 
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return value;
	}
	
	/**
	 * 检测数据文件夹是否存在，如果不存在，那就创建一个
	 * @return
	 */
	private static boolean checkDataDir(){
		
		boolean result = false;
		
		// 判断是否存在SDCard
		if(SDCard.existSDCard()){
		    String sdPath = SDCard.getSDPath();
		    // Rebuilt on every check, so mFullPath follows the current SDCard.getSDPath() result.
		    mFullPath = sdPath + "/" + DATA_DIR;
		    File destDir = new File(mFullPath);
		    if(!destDir.exists()){
		        destDir.mkdirs();
		    }
		    // Tests existence again after the mkdirs attempt, whose own return value is ignored.
		    result = destDir.exists();
		}
		
		return result;
	}

}
