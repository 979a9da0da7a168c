/*
 * Builds a list of AppInfo objects from SAX events, one object per "row" element. startDocument
 * creates the list, so getAppInfoList returns null until a parse has begun. startElement opens a
 * new entry on "row" and, for every element, records its name as the current tag and clears the
 * text buffer. characters fills the entry field named by that tag, and endElement adds the
 * finished row to the list.
 */
package com.calrito.android.app.CalritoLogo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AppInfoHandler  extends DefaultHandler{
	private List<AppInfo> mAppInfoList;
	
	private AppInfo mAppInfo;
	private String mTag;
	// Text of the current element so far: a parser may hand it over in several pieces.
	private StringBuilder mText = new StringBuilder();

	public List<AppInfo> getAppInfoList() {
		return mAppInfoList;
	}

	public void startDocument() throws SAXException {
		mAppInfoList = new ArrayList<AppInfo>();
	}

    public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (mAppInfo != null) {
			// Each chunk is appended and the whole text so far is stored again, so the last call
			// leaves the full value: chunks "Fo" then "o" end as "Foo".
			String data = mText.append(ch, start, length).toString();
			if ("appname".equals(mTag)) {
				mAppInfo.setAppName(data);
			} else if ("iconResId".equals(mTag)) {
				mAppInfo.setAppIconResId(data);
			} else if ("url".equals(mTag)) {
				mAppInfo.setUrl(data);
			} else if ("description".equals(mTag)) {
				mAppInfo.setDescription(data);
			} else if ("target".equals(mTag)) {
				mAppInfo.setTarget(data);
			}
		}
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if ("row".equals(localName)) {
			mAppInfo = new AppInfo();		
			// Only the exact value "yes" counts as free; a missing attribute gives false.
			mAppInfo.setFree("yes".equals(atts.getValue("", "free")));
		}
		mTag = localName;
		mText.setLength(0);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("row".equals(localName) && mAppInfo != null) {
			mAppInfoList.add(mAppInfo);
			mAppInfo = null;
		}
		// Clearing the tag keeps whitespace between child elements from overwriting the field just
		// read.
		mTag = null;
	}

}
