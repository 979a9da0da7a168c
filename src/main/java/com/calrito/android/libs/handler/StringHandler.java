/*
 * Formats Calendar values as year-month-day strings, optionally followed by the time, and tests a
 * string for a regular-expression match. The no-argument methods use the current time in the
 * default zone; the Calendar overloads format the given instance and return null for a null
 * argument. None of the fields is zero-padded.
 */
package com.calrito.android.libs.handler;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Title:日期与字符串的处理</p>
 */
public class StringHandler {
	
	/**
	 * 获取当前日期
	 * @return String
	 */
	public static String getCurrentDate(){
		Calendar rightNow = Calendar.getInstance();
		
		// Calendar.MONTH counts from 0, hence the +1: MONTH 2 with day 5 gives the year followed
		// by "-3-5".
		return rightNow.get(Calendar.YEAR)+"-"+Integer.toString(rightNow.get(Calendar.MONTH)+1)
	     +"-"+rightNow.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 获取当前时间
	 * @return String
	 */
	public static String getCurrentTime(){
		Calendar rightNow = Calendar.getInstance();
		
		// HOUR_OF_DAY is the 24-hour field; hours, minutes and seconds are not padded.
		return rightNow.get(Calendar.YEAR)+"-"+Integer.toString(rightNow.get(Calendar.MONTH)+1)
	     +"-"+rightNow.get(Calendar.DAY_OF_MONTH)+" "+rightNow.get(Calendar.HOUR_OF_DAY)
	     +":"+rightNow.get(Calendar.MINUTE)+":"+rightNow.get(Calendar.SECOND);
	}
	
	/**
	 * 获取当前日期
	 * @return String
	 */
	public static String getCurrentDate(Calendar rightNow){
		
		String date = null;
		// A null Calendar prints a message and leaves date null, so callers must handle a null
		// result.
		if(rightNow == null){
			System.out.println("Calendar is not null !");
		}
		else{
			date = rightNow.get(Calendar.YEAR)+"-"+Integer.toString(rightNow.get(Calendar.MONTH)+1)
		     +"-"+rightNow.get(Calendar.DAY_OF_MONTH);
		}
		
		return date;
	}
	
	/**
	 * 获取当前时间
	 * @return String
	 */
	public static String getCurrentTime(Calendar rightNow){
		
		String time = null;
		// As in getCurrentDate, a null Calendar yields a null result after printing a message.
		if(rightNow == null){
			System.out.println("Calendar is not null !");
		}
		else{
			time = rightNow.get(Calendar.YEAR)+"-"+Integer.toString(rightNow.get(Calendar.MONTH)+1)
		     +"-"+rightNow.get(Calendar.DAY_OF_MONTH)+" "+rightNow.get(Calendar.HOUR_OF_DAY)
		     +":"+rightNow.get(Calendar.MINUTE)+":"+rightNow.get(Calendar.SECOND);
		}
		
		return time;
	}
	
	
	/**
	 * 判断一个String中是否包含匹配正则表达式pststr的内容
	 * @param linkstr String 
	 * @param pststr String
	 * @return boolean
	 */
	public static boolean isCompriseAppointCharacter(String linkstr, String pststr){
		// pststr is compiled as a regular expression on every call, so characters such as . or +
		// act as operators, and an invalid pattern throws PatternSyntaxException.
		Pattern pattern = Pattern.compile(pststr);
		Matcher matcher = pattern.matcher(linkstr);
		
		// find succeeds on a match anywhere in linkstr, not only when the whole string matches.
		return matcher.find();
	}

}
