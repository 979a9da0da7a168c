package com.calrito.android.libs.handler;

import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * <p>Title:解析每个页面的XML文件 </p>
 */
public class PageAreaService {
	
    /** 
     *  解析页面的XML，返回其中的所有区域 
     *  @param inputSource 从“assets”目录下或者SD卡中获得 
     *  @return 解析出的区域列表 
     */
    public static List<PageArea> readXml(InputSource inputSource) throws Exception {
    	
    	// 首先创建一个xmlfactory
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // PageAreaHandler reads localName and atts.getValue("", name), which only a namespace-aware parser fills.
        spf.setNamespaceAware(true);
        // 不加载外部实体
        try {
            // Turning these off stops the parser from loading external entities; a parser that
            // rejects a feature throws, this is ignored, and parsing goes on with its defaults.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // 解析器不支持这些特性
        }
        //创建一个xml解析对象sax
        SAXParser saxParser = spf.newSAXParser();
        //创建一个handler类对象
        PageAreaHandler handler = new PageAreaHandler();
        //开始解析输入源
        saxParser.parse(inputSource, handler);
        //返回解析好的结果
    	return handler.getPageAreaList();
    }
}
