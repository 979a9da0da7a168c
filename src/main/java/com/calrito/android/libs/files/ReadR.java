/*
 * Looks up Android resource ids by reflecting over the static int fields of the generated
 * R.drawable, R.raw and R.id classes and matching field names. The list-filling methods append to
 * a list the caller supplies, while getImageByName and getSoundByName each return a single id, or
 * 0 when no field matches. In these lookups a failed read of a field is printed and that field
 * yields 0. The two readId methods return arrays of drawable ids, optionally filtered by keywords
 * found in the field names, and let reflection errors propagate.
 */
package com.calrito.android.libs.files;

import com.calrito.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>Title: 从R.java文件中读取数据</p>
 */
public class ReadR {
	
	//通过反射读资源文件中除icon以外所有图片的ID值
	public static void getImagesByNoIcon(ArrayList<Integer> imgList){
		
		// Every declared field except the one named icon is appended, in whatever order
		// getDeclaredFields returns, which Java does not guarantee.
		Field[] fields = R.drawable.class.getDeclaredFields();
	    for(Field field:fields){
	    	if(!"icon".equals(field.getName())){
	    		int index = 0;
	    		try {
					// The argument is ignored because the field is static; if the read fails,
					// index stays 0 and 0 is still added to the list.
					index = field.getInt(R.drawable.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				imgList.add(index);
	    	}
	    }
	}
	
	//通过正反射读资源文件中的数据
	public static void getImagesByName(ArrayList<Integer> imgList, String imgName){
		// Field names are unique within a class, so at most one id is appended; an unknown name
		// leaves the list unchanged, and a null imgName throws NullPointerException.
		Field[] fields = R.drawable.class.getDeclaredFields();
	    for(Field field:fields){
	    	if(imgName.equals(field.getName())){
	    		int index = 0;
	    		try {
					index = field.getInt(R.drawable.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				imgList.add(index);
	    	}
	    }
	}
	
	//通过正反射读资源文件中的声音
	public static void getSoundsByName(ArrayList<Integer> soundList, String soundName){
		// Uses the same name match as getImagesByName, but against R.raw.
		Field[] fields = R.raw.class.getDeclaredFields();
	    for(Field field:fields){
	    	if(soundName.equals(field.getName())){
	    		int index = 0;
	    		try {
					index = field.getInt(R.raw.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				soundList.add(index);
	    	}
	    }
	}
	
	//通过正反射读资源文件中的数据
	public static int getImageByName(String imgName){
		// 0 remains the result when no field matches or the read fails, so callers must treat 0 as
		// not found.
		int imgId = 0;
		Field[] fields = R.drawable.class.getDeclaredFields();
	    // The loop keeps scanning after a match; because field names are unique, this affects only
	    // cost.
	    for(Field field:fields){
	    	if(imgName.equals(field.getName())){
	    		int index = 0;
	    		try {
					index = field.getInt(R.drawable.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				imgId = index;
	    	}
	    }
	    return imgId;
	}
	
	//通过正反射读资源文件中的数据
	public static int getSoundByName(String soundName){
		int soundId = 0;
		// Mirrors getImageByName over R.raw and returns 0 when nothing matches.
		Field[] fields = R.raw.class.getDeclaredFields();
	    for(Field field:fields){
	    	if(soundName.equals(field.getName())){
	    		int index = 0;
	    		try {
					index = field.getInt(R.raw.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				soundId = index;
	    	}
	    }
	    
	    return soundId;
	}
	
	//通过正反射读资源文件中的控件
	public static void getViewsByName(ArrayList<Integer> viewList, String viewName){
		// Searches R.id, so the appended value is a view id rather than a drawable or raw id.
		Field[] fields = R.id.class.getDeclaredFields();
	    for(Field field:fields){
	    	if(viewName.equals(field.getName())){
	    		int index = 0;
	    		try {
					index = field.getInt(R.id.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				viewList.add(index);
	    	}
	    }
	}
	
	/**
	 * 获得正则资源文件中所有资源ID
	 * @param innerClass
	 * @return 注意：内部类必须为public修饰
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Integer[] readId(Class<R.drawable> innerClass)
	throws IllegalArgumentException, IllegalAccessException{
	    // Unlike the name lookups, a failed field read here propagates as an exception instead of
	    // yielding 0.
	    List<Integer> result = new ArrayList<Integer>();
	    Field[] fileds = innerClass.getDeclaredFields();
	    for (int i=0; i<fileds.length; i++){
	        result.add(fileds[i].getInt(innerClass));
	    }
	    return result.toArray(new Integer[0]);
	}
	 
	/**
	 * 获得正则资源文件中所有资源ID
	 * @param innerClass
	 * @param fileNameLikse 文件名(或部分)
	 * @param andor true if fileNameLikse search for ALL else false
	 * @return 注意：内部类必须为public修饰
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Integer[] readId(Class<R.drawable> innerClass, String fileNameLikse, Boolean andor)
	throws IllegalArgumentException, IllegalAccessException{
	    // A null keyword string or a null mode falls back to returning every drawable id.
	    if (fileNameLikse==null || andor==null) {
	        return readId(innerClass);
	    } else {
	        List<Integer> result = new ArrayList<Integer>();
	        Field[] fileds = innerClass.getDeclaredFields();
	        for (int i=0; i<fileds.length; i++){
	            String filedName = fileds[i].getName();
	            if(andor) {
	                // Keywords are split on commas, vertical bars and spaces, and a new tokenizer
	                // is built for each field because iterating uses it up; with "bg,day", a field
	                // named bg_day_1 matches because it contains both tokens.
	                StringTokenizer st = new StringTokenizer(fileNameLikse,",| ");
	                // 字段名必须包含所有关键字
	                boolean containsAll = true;
	                while (st.hasMoreElements()){
	                    if (! filedName.contains(st.nextElement().toString())) {
	                        containsAll = false;
	                        break;
	                    }
	                }
	                // A keyword string made only of delimiters yields no tokens, so containsAll
	                // stays true and every field is added.
	                if (containsAll) {
	                    result.add(fileds[i].getInt(innerClass));
	                    System.out.println(filedName);
	                }
	            } else {
	                StringTokenizer st = new StringTokenizer(fileNameLikse,",| ");
	                while (st.hasMoreElements()){
	                    // In any-match mode, "bg,day" adds a field named day_1 once, because the
	                    // break stops later tokens from adding it again; with no tokens, no field
	                    // is added.
	                    if (filedName.contains(st.nextElement().toString())) {
	                        result.add(fileds[i].getInt(innerClass));
	                        System.out.println(filedName);
	                        break;
	                    }
	                }
	            }
	        }
	        return result.toArray(new Integer[0]);
        }
	}
}
