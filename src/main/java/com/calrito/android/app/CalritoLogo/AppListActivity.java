/*
 * Shows a random selection of apps described in the bundled appinfo.xml asset. onCreate parses the
 * asset through XMLPaser.readXml, picks up to 7 distinct entries with getRandoms, and hands them
 * to an AppAdapter. A tap opens that entry's URL through openBrowser. If reading or parsing fails,
 * the stack trace is printed and the list stays empty.
 */
package com.calrito.android.app.CalritoLogo;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrito.android.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xml.sax.InputSource;

public class AppListActivity extends ListActivity{	
	private ArrayList<AppInfo> appInfos;
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
			AndroidUtils.setFullNoTitleScreen(this);
	        super.onCreate(savedInstanceState);
	      
	        /* 使用自定义的布局文件app_list.xml */
	        setContentView(R.layout.app_list);
	        
	        /*获得一个ListView的引用 */
	        ListView mListView = getListView();
	        appInfos = new ArrayList<AppInfo>();
	        
        try {       
	            InputSource inStream = new InputSource(getAssets().open("appinfo.xml"));
	            List<AppInfo> infos = XMLPaser.readXml(inStream);
	            
	            // With 10 entries this yields 7 distinct indexes in random order; with 4 entries
	            // all 4 are shown, shuffled.
	            ArrayList<Integer> r = getRandoms(infos.size(),7);
	            for(int index : r){
	            	appInfos.add(infos.get(index));
	            }  
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        
	        AppAdapter adapter = new AppAdapter(this,appInfos);
	        mListView.setAdapter(adapter);	
	      
			/* 注册一个单击事件监听器 */
	        mListView.setOnItemClickListener(new mListViewOnItemClickListenter());
	    }	

	   class mListViewOnItemClickListenter implements AdapterView.OnItemClickListener
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position indexes appInfos, the same list the adapter displays, so it matches
				// the tapped row.
				openBrowser(appInfos.get(position).getUrl());
			}		
		}	
		
	   private void openBrowser(String url) {
			Intent it = new Intent("android.intent.action.VIEW",Uri.parse(url));
			// Targets the stock browser activity by name; where it isn't installed, the system
			// chooses a handler.
			it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				// The second attempt is not caught, so it throws if no activity at all can view
				// the URL.
				it.setComponent(null);
				startActivity(it);
			}
		}
		
	   	/* 从 0..range-1 中随机取 count 个不重复的下标 */
	   	private ArrayList<Integer> getRandoms(int range,int count){
		  ArrayList<Integer> result = new ArrayList<Integer>();
		  Random r = new Random();
		  // The count is clamped to the number of entries, so the loop can always find enough
		  // distinct values; with range 0 the loop never runs and nextInt is never called with 0.
		  count = Math.min(count, Math.max(range, 0));
		  for(int i=0; i<count; i++){
			  int value = r.nextInt(range);
			  for(int exist : result){
				  if(value == exist){
					  // A repeated draw is undone. The value is removed and re-added at the end,
					  // the list size stays the same, and i is stepped back so the draw is
					  // retried.
					  i--;
					  result.remove((Integer)exist);
					  break;
				  }				  
			  }
			  result.add(value);
		  }
		  return result;
	  }
}
