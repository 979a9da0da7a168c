/*
 * Robolectric tests for the app list. One test checks that AppListActivity shows seven distinct
 * apps taken from appinfo.xml, each with the icon its entry names, and that tapping a row sends a
 * VIEW intent for that app's url. The other feeds XMLPaser an inline document to pin down which
 * elements are read and how the free attribute is parsed.
 */
package com.calrito.android.app.CalritoLogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	@Test
	public void listShowsSevenDistinctAppsWithIconsAndOpensTheTappedOne() throws Exception {
		AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
		// Maps each app name to its icon name; a repeated name would overwrite its entry, so the
		// count of 20 means 20 distinct names in the asset.
		Map<String, String> iconByName = new HashMap<String, String>();
		for (AppInfo app : XMLPaser.readXml(new InputSource(activity.getAssets().open("appinfo.xml")))) {
			iconByName.put(app.getAppName(), app.getAppIconResId());
		}
		assertEquals(20, iconByName.size());

		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		// The list shows only 7 of the 20 entries.
		assertEquals(7, adapter.getCount());
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView forces a fresh inflate, so each row is checked from a clean view.
			View row = adapter.getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.app_name_text)).getText().toString();
			assertTrue(name, iconByName.containsKey(name));
			shown.add(name);
			// The icon name is resolved as a drawable in the app's package and compared with the
			// resource the row's drawable was created from.
			int icon = activity.getResources().getIdentifier(iconByName.get(name), "drawable", activity.getPackageName());
			ImageView image = row.findViewById(R.id.app_icon_image);
			assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// Seven distinct names over seven rows means no app appears twice.
		assertEquals(7, shown.size());

		// A device without the stock browser, with another app that opens web pages.
		AppInfo tapped = (AppInfo) adapter.getItem(4);
		// With activity checking on, startActivity fails if nothing resolves the intent, so the
		// resolve info registered next is what lets the tap go through.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(tapped.getUrl())), browser);
		// Clicks row 4, the same position whose item was read above, so the expected url matches.
		shadowOf(list).performItemClick(4);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(tapped.getUrl(), intent.getDataString());
	}

	@Test
	public void readXmlFillsRowsOnlyAndFreeOnlyForYes() throws Exception {
		// The appname and url outside any row must be ignored, and the &amp; entity must come back
		// as a plain &.
		String xml = "<apps><appname>stray</appname>"
				+ "<row free=\"yes\"><appname>A</appname><iconResId>dizigui</iconResId><url>http://www.company.example/a?x=1&amp;y=2</url>"
				+ "<description>about A</description><target>3-6</target></row>"
				+ "<url>http://stray.example/</url>"
				+ "<row free=\"no\"><appname>B</appname></row><row free=\"YES\"><appname>C</appname></row></apps>";
		List<AppInfo> apps = XMLPaser.readXml(new InputSource(new StringReader(xml)));
		// Three row elements give three entries, even though rows B and C carry almost no fields.
		assertEquals(3, apps.size());
		AppInfo a = apps.get(0);
		assertEquals("A", a.getAppName());
		assertEquals("dizigui", a.getAppIconResId());
		assertEquals("http://www.company.example/a?x=1&y=2", a.getUrl());
		assertEquals("about A", a.getDescription());
		assertEquals("3-6", a.getTarget());
		assertTrue(a.isFree());
		assertEquals("B", apps.get(1).getAppName());
		assertEquals(null, apps.get(1).getUrl());
		assertFalse(apps.get(1).isFree());
		// "YES" does not count as free, so the comparison is case-sensitive.
		assertFalse(apps.get(2).isFree());
	}
}
