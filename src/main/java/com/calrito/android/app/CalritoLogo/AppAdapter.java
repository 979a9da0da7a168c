/*
 * Feeds a ListView one row per AppInfo, filling each app_list_item row with the entry's icon,
 * name, target and description. The list is held by reference, so the adapter reads whatever the
 * caller's list holds at each call.
 */
package com.calrito.android.app.CalritoLogo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrito.android.utils.ReadR;

import java.util.ArrayList;

/**
 * 应用列表的适配器，每个AppInfo一行
 */
public class AppAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<AppInfo> mAppInfos;

	public AppAdapter(Context context, ArrayList<AppInfo> appInfos) {
		mContext = context;
		mAppInfos = appInfos;
	}

	public int getCount() {
		return mAppInfos.size();
	}

	public Object getItem(int position) {
		return mAppInfos.get(position);
	}

	/**
	 * The id is just the position, so ids are not stable if the list is reordered or changed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled as is, and a new row is inflated only when none is offered.
		// Passing false lets the parent size the row without attaching it, since the ListView
		// attaches it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_list_item, parent, false);
		}
		// The icon is stored as a name string and turned into a drawable id through
		// ReadR.getImageByName on every bind.
		AppInfo info = mAppInfos.get(position);
		((ImageView) convertView.findViewById(R.id.app_icon_image))
				.setImageResource(ReadR.getImageByName(info.getAppIconResId()));
		((TextView) convertView.findViewById(R.id.app_name_text)).setText(info.getAppName());
		((TextView) convertView.findViewById(R.id.app_target_text)).setText(info.getTarget());
		((TextView) convertView.findViewById(R.id.app_description_text)).setText(info.getDescription());
		return convertView;
	}
}
