/*
 * Keeps a per-device usage allowance in a local auth file handled by AuthData, which a SOAP
 * service refreshes and each local check uses up. verifyWebservice runs in a background thread. It
 * asks the service for the count keyed by the MAC address read in the constructor, and stores it
 * unless the stored value is already 999 or more. verifyLocalFile reads the stored value. From 1
 * to 998 it decrements it and shows a warning; at 0 or below it shows a dialog that closes the
 * activity. addDeviceAuth registers the device with the same service on the calling thread.
 */
package com.calrito.android.libs.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calrito.android.libs.device.Device;
import com.calrito.android.libs.device.Network;
import com.calrito.android.libs.device.SDCard;
import com.calrito.android.libs.http.WebService;
import com.calrito.android.libs.sys.AuthData;

import org.ksoap2.serialization.SoapObject;

/**
 * 授权验证：联网时从服务端取得可用次数写入本地授权文件，
 * 本地值小于999时每次验证减一并提示，为0及以下时提示退出，999及以上不做限制
 */
public class CalritoVerify {

	
	/**
	 * Used as the dialog context, and cast to Activity when the quit button is pressed.
	 */
	private Context mContext;
	private String mMacAddress;
	
	public CalritoVerify(Context ctx) {
		mContext = ctx;
		Device device = new Device(mContext);
		// Read once here; it identifies the device in both SOAP calls.
		mMacAddress = device.getLocalMacAddress();
	}
	
	public void verifyWebservice() {
		// Needs both network and SD card; otherwise nothing runs and the local file stays as it
		// was.
		if(Network.checkNetwork() && SDCard.existSDCard())
		{
			new Thread()
			{
				@Override
				public void run() {
					// 从服务端取得验证次数，更新本地授权文件
					int count = getAuthCount(mMacAddress);
					// Example: stored 5 and server 20 gives 20; stored 999 is kept whatever the
					// server says.
					if(AuthData.authFileExists())
					{
						int localCount = AuthData.readAuthValue();
						// 小于999的将更新，server net can plus Count
						if(localCount < 999)
						{
							AuthData.writeAuthData(count);
						}
					}
					else
					{
						// With no file yet, the server value is written as received.
						AuthData.writeAuthData(count);
					}
				}
			}.start();
		}
	}
	
	/**
	 * 在服务端登记本机授权
	 * @return 服务端返回的值，失败时为-1
	 */
	public int addDeviceAuth() {
		String serviceURL = "http://service.example:8080/LeLePadService.asmx";
		String nameSpace = "http://www.company.example/";
		String methodName = "addDeviceAuth";
		String action = nameSpace  + methodName;
		int returnCount = -1;
		try
		{
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("token", "YOUR_SERVICE_TOKEN");      
			request.addProperty("macAddress", mMacAddress); 					
			String result = WebService.callWebService(request, serviceURL, action);
			// A transport error or a non-numeric reply lands in the catch and leaves -1.
			returnCount = Integer.parseInt(result);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return returnCount;
	}
	
	public void verifyLocalFile() {
		if(AuthData.authFileExists())
		{
			int count = AuthData.readAuthValue();
			// Example: stored 3 writes 2 and the warning shows 3. Values of 999 and up match
			// neither branch, so they are never decremented and no dialog appears.
			if(count > 0 && count < 999)
			{
				// local can minus Count
				AuthData.writeAuthData(count - 1);
				createWarningDialog(count);
			}
			else if(count <= 0)
			{
				createQuitDialog();
			}
		}
	}
	
	/**
	 * Same request shape as addDeviceAuth but calls checkDeviceAuth; returns -1 when the call or
	 * the parse fails.
	 */
	private static int getAuthCount(String macAddress) {
		String serviceURL = "http://service.example:8080/LeLePadService.asmx";
		String nameSpace = "http://www.company.example/";
		String methodName = "checkDeviceAuth";
		String action = nameSpace  + methodName;
		int returnCount = -1;
		try
		{
			SoapObject rpc = new SoapObject(nameSpace, methodName);
			rpc.addProperty("token", "YOUR_SERVICE_TOKEN");      
			rpc.addProperty("macAddress", macAddress); 					
			String result = WebService.callWebService(rpc, serviceURL, action);
			returnCount = Integer.parseInt(result);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return returnCount;
	}
	
	private void createWarningDialog(int no) {
		AlertDialog quitDlg = new AlertDialog.Builder(mContext)
		.setTitle("警告")
		.setMessage("对不起，您不是我公司的授权用户，您还是可再使用"+no+"次，\n如果您想继续使用，可以与我们联系,www.company.example")
		.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			// No extra action; the button only dismisses the dialog.
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).create();

		quitDlg.show();
	}
	
	private void createQuitDialog() {
		AlertDialog quitDlg = new AlertDialog.Builder(mContext)
		.setTitle("警告")
		.setMessage("对不起，您不是我公司的授权用户，感谢您对我公司产品的支持，\n如果您想继续使用，可以与我们联系,www.company.example")
		.setNegativeButton("退出", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				((Activity) mContext).finish();
			}
		}).create();

		quitDlg.show();
	}
}
