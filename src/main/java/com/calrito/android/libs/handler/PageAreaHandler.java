/*
 * A SAX callback handler that turns each area element of a page XML document into a PageArea and
 * collects the areas in document order. startDocument creates a fresh list, startElement builds a
 * PageArea from the element's attributes, and endElement appends it and clears the current one.
 * The result is read through getPageAreaList after parsing, and mPageTag holds the name of the
 * element most recently opened. Text content inside elements is ignored.
 */
package com.calrito.android.libs.handler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>Title:解析每个页面的XML文件 </p>
 */
public class PageAreaHandler extends DefaultHandler {
    
    /** 
     *  存储区域实体中的数据 
     */
    private List<PageArea> mPageAreaList;
    /** 
     *  区域的实体对应一个XML的 <i><b>area</b></i> 元素
     */
    private PageArea mPageArea;
    
    /** 
     *  用来标示解析的XML的标签 
     */
    private String mPageTag;
    
    /**
     * Returns null before any parse starts; otherwise it returns the very list being filled, so a
     * call made during a parse sees partial results.
     */
    public List<PageArea> getPageAreaList() {
		return mPageAreaList;
	}
    /** 
     *  开始解析XML文档时回调的方法 
     *  可在此方法中开始初始化工作 
     */
    @Override
	public void startDocument() throws SAXException {
    	// Reset for each document, so reusing the handler for a second parse discards the first
    	// result.
    	mPageAreaList = new ArrayList<PageArea>();
	}
    
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }
    
    /** 
     *  当解析的元素开始的时候，回调的方法 
     *  准备参数： 
     *          namespaceURI－命名空间 
     *          localName－不带前缀的元素名称 
     *          qName－带前缀的元素名称 
     *          atts－元素的属性对象 
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                    String qName, Attributes atts) throws SAXException {
        // localName is filled only by a namespace-aware parser; with a plain parser it may be
        // empty and no area is recognised.
        if ("area".equals(localName)) {
        	mPageArea = new PageArea();
        	// The empty namespace URI matches unprefixed attributes; id, name and the two sound
        	// attributes are simply null when absent.
        	mPageArea.setId(atts.getValue("", "id"));
        	// A missing coordinate gives null and Float.parseFloat throws NullPointerException,
        	// and a non-numeric one throws NumberFormatException; either error aborts the whole
        	// parse.
        	mPageArea.setLeft(Float.parseFloat(atts.getValue("", "left")));
        	mPageArea.setTop(Float.parseFloat(atts.getValue("", "top")));
        	mPageArea.setRight(Float.parseFloat(atts.getValue("", "right")));
        	mPageArea.setBottom(Float.parseFloat(atts.getValue("", "bottom")));
        	mPageArea.setName(atts.getValue("", "name"));
        	mPageArea.setSound(atts.getValue("", "sound"));
        	mPageArea.setSoundName(atts.getValue("", "soundName"));
        }
        // Set for every element, not only area elements.
        this.mPageTag = localName;
    }
    
    
    /** 
     *  当解析的元素结束的时候，回调的方法 
     */
    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {
        // The null check skips an end tag whose start produced no PageArea, and clearing mPageArea
        // afterwards stops a stray closing tag from adding it twice.
        if ("area".equals(localName) && mPageArea != null) {
        	mPageAreaList.add(mPageArea);
            mPageArea = null;
        }
        
        this.mPageTag = null;
    }
    
    /** 
     *  设置成正在解析的标签 
     *  @param pageTag 正在解析的标签 
     */
    public void setPageTag(String pageTag) {
        this.mPageTag = pageTag;
    }
    
    /** 
     *  返回正在解析的标签 
     *  @return 返回正在解析的标签 
     */
    public String getPageTag() {
        return this.mPageTag;
    }
}
