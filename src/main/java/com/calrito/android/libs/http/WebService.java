/*
 * Sends one SOAP 1.1 request through ksoap2 to the given endpoint and returns the response as
 * text.
 */
package com.calrito.android.libs.http;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {

	public static String callWebService(SoapObject request,String wsdl,String soapAction) {
		// Stays empty when any step throws, so a failed call returns "".
		String response = "";

		try {
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.bodyOut = request;

			// Selects ksoap2's encoding for .NET-style services.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(wsdl);

			androidHttpTransport.call(soapAction, envelope);
			androidHttpTransport.debug=true;

			// A SOAP fault or a missing response ends in the catch below, leaving the empty
			// string.
			Object object = (Object) envelope.getResponse();

			response = object.toString();
		} catch (Exception e) {
			Log.d("TAG", "error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
		return response;

	}
}
