/*
 * Looks up generated resource ids by reflecting over the declared fields of R.drawable, R.raw and
 * R.id. Each lookup reads the static int value of the fields whose names match. List variants
 * append every match to the caller's list; single-value variants return the last match, or 0 when
 * nothing matches. Reflection errors are printed, and the field then counts as 0. The readId pair
 * returns all drawable ids, or those whose names contain given fragments joined by AND or OR.
 */
package com.calrito.android.utils;

import com.calrito.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 通过反射将R文件中的自定义资源读取出来
 *	放到数组中
 */
public class ReadR {
	
	public static void getImagesByNoIcon(ArrayList<Integer> imgList) {
		// Adds every drawable id except "icon", in the order getDeclaredFields gives, which
		// reflection does not specify.
		Field[] fields = R.drawable.class.getDeclaredFields();
		for(Field field : fields){
			if("icon".equals(field.getName()))
				continue;
			int drawable = 0;
			try {
				// For a static field the object argument is ignored, so passing the class works.
				drawable = field.getInt(R.drawable.class);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// If the read failed, 0 is still appended.
			imgList.add(drawable);
		}
	}
	
	public static void getImagesByName(ArrayList<Integer> imgList, String imgName) {
		Field[] fields = R.drawable.class.getDeclaredFields();
		for(Field field : fields){
			// Exact, case-sensitive match; a null imgName throws NullPointerException.
			if(imgName.equals(field.getName())) {
				int drawable = 0;
				try {
					drawable = field.getInt(R.drawable.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				imgList.add(drawable);
			}
		}
	}
	
	public static void getSoundsByName(ArrayList<Integer> soundList, String soundName) {
		Field[] fields = R.raw.class.getDeclaredFields();
		for(Field field : fields){
			if(soundName.equals(field.getName())) {
				int raw = 0;
				try {
					raw = field.getInt(R.raw.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				soundList.add(raw);
			}
		}
	}
	
	public static int getImageByName(String imgName) {
		Field[] fields = R.drawable.class.getDeclaredFields();
		int drawable = 0;
		// The loop keeps going after a match, so the last match wins. A missing name and a failed
		// read both return 0.
		for(Field field : fields){
			if(imgName.equals(field.getName())) {
				try {
					drawable = field.getInt(R.drawable.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}
	
	public static int getSoundByName(String soundName) {
		Field[] fields = R.raw.class.getDeclaredFields();
		int raw = 0;
		for(Field field : fields){
			if(soundName.equals(field.getName())) {
				try {
					raw = field.getInt(R.raw.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}	
		return raw;
	}
	
	/**
	 * Same lookup against view ids in R.id.
	 */
	public static void getViewsByName(ArrayList<Integer> viewList, String viewName) {
		Field[] fields = R.id.class.getDeclaredFields();
		for(Field field : fields){
			if(viewName.equals(field.getName())) {
				int id = 0;
				try {
					id = field.getInt(R.id.class);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				viewList.add(id);
			}
		}
	}
	
	/**
	 * 返回R.java中的某个内部类的id[]
	 * @param innerClass
	 * @return R.java中的某个内部类的id[]
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Integer[] readId(Class<R.drawable> innerClass) throws IllegalArgumentException, IllegalAccessException{   
        List<Integer> result=new ArrayList<Integer>();   
        Field[] fileds=innerClass.getDeclaredFields();   
        for (int i = 0; i < fileds.length; i++) 
        {
            // Unlike the methods above, reflection errors propagate to the caller.
            result.add(fileds[i].getInt(innerClass));   
        }   
        return  result.toArray(new Integer[0]);   
    }   
		
	
	/** 
	 * 返回R.java中的某个内部类的id[] 
	 * @param innerClass 
	 * @param fileNameLikse 文件查询模式  "lable,about,image,pac"  以,分割。设为null,将返回所有id    
	 * @param andor true时，是多条件与,false表示多条件或
	 * @return R.java中的某个内部类的id[]
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Integer[] readId(Class<R.drawable> innerClass,String fileNameLikse,Boolean andor) throws IllegalArgumentException, IllegalAccessException{
		// A null pattern or a null flag falls back to returning every drawable id.
		if(fileNameLikse==null || andor==null) return readId(innerClass);
		List<Integer> result=new ArrayList<Integer>();   
        Field[] fileds=innerClass.getDeclaredFields();   
        for (int i = 0; i < fileds.length; i++) 
        {
        	String filedName=fileds[i].getName();
        	if (andor)
			{//且
				// Each character of ",| " is a delimiter. A new tokenizer per field tests every
				// field against all fragments. Example "lable,about": "about_lable" is added,
				// "about" alone is not. A pattern with no tokens adds every field.
				StringTokenizer st=new StringTokenizer(fileNameLikse, ",| ");
				while (true) 
				{
					if (st.hasMoreElements()) 
					{
						if (!filedName.contains(st.nextElement().toString())) 
						{
							break;
						}
					}
					else 
					{
						result.add(fileds[i].getInt(innerClass));
						// Each matched field name is printed to standard output.
						System.out.println(filedName);
						break;
					}
				}
			}
			else 
			{//或
				StringTokenizer st=new StringTokenizer(fileNameLikse, ",| ");
				// The first fragment contained in the name adds the field once; break stops
				// duplicates. With no tokens the loop never runs and nothing is added.
				while (st.hasMoreElements()) 
				{
					if (filedName.contains(st.nextElement().toString())) 
					{
						result.add(fileds[i].getInt(innerClass));
						System.out.println(filedName);
						break;
					}
				}
			}
        }   
        return  result.toArray(new Integer[0]); 
	}

}
