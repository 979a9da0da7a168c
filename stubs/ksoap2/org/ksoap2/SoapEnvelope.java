/*
 * Stand-in for the ksoap2 library's org.ksoap2.SoapEnvelope, which no package registry here
 * serves. Only what this project calls: the SOAP 1.1 version constant and the request and
 * response bodies that HttpTransportSE writes and fills.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The request, a SoapObject. */
	public Object bodyOut;
	/** The value inside the response element, filled by HttpTransportSE.call. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
