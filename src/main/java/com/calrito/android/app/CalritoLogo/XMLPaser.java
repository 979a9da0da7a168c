/*
 * Parses an appinfo XML source with SAX and returns the AppInfo list that AppInfoHandler
 * collected.
 */
package com.calrito.android.app.CalritoLogo;

import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 解析appinfo.xml，返回其中所有的应用
 */
public class XMLPaser {
	
	/**
	 * A new factory and handler are built per call, so calls share no state; any parser error
	 * propagates to the caller.
	 */
	public static List<AppInfo> readXml(InputSource inputSource) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// AppInfoHandler matches on localName, which only a namespace-aware parser fills.
		spf.setNamespaceAware(true);
		SAXParser saxParser = spf.newSAXParser();
		AppInfoHandler handler = new AppInfoHandler();
		saxParser.parse(inputSource, handler);
		return handler.getAppInfoList();
	}
}
