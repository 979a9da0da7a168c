package com.calrito.android.libs.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.calrito.android.R;
import com.calrito.android.libs.model.Mp4Info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both ReadR classes (libs.files and utils) find R's ids by name; NumberComparator orders by name. */
@RunWith(RobolectricTestRunner.class)
public class ReadRTest {

	@Test
	public void libraryReadRFindsIdsByName() throws Exception {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ReadR.getImagesByName(ids, "img3");
		ReadR.getImagesByName(ids, "img33");
		ReadR.getSoundsByName(ids, "sound_2");
		ReadR.getViewsByName(ids, "result");
		assertEquals(Arrays.asList(R.drawable.img3, R.raw.sound_2, R.id.result), ids);
		assertEquals(R.drawable.back, ReadR.getImageByName("back"));
		assertEquals(0, ReadR.getImageByName("front"));
		assertEquals(R.raw.right, ReadR.getSoundByName("right"));
		assertEquals(0, ReadR.getSoundByName("wrong"));

		ArrayList<Integer> noIcon = new ArrayList<Integer>();
		ReadR.getImagesByNoIcon(noIcon);
		assertEquals(R.drawable.class.getDeclaredFields().length - 1, noIcon.size());
		assertFalse(noIcon.contains(R.drawable.icon));
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (int id : noIcon) {
			assertEquals("drawable", resources.getResourceTypeName(id));
		}
		assertEquals("flop", resources.getResourceEntryName(ReadR.getSoundByName("flop")));

		assertArrayEquals(new Integer[] {R.drawable.num_1}, ReadR.readId(R.drawable.class, "num,1", true));
		assertEquals(Arrays.asList(R.drawable.img1, R.drawable.num_9), sorted(ReadR.readId(R.drawable.class, "img1|num_9", false)));
		assertEquals(R.drawable.class.getDeclaredFields().length, ReadR.readId(R.drawable.class, null, true).length);
	}

	@Test
	public void utilsReadRFindsIdsByName() throws Exception {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		com.calrito.android.utils.ReadR.getImagesByName(ids, "img3");
		com.calrito.android.utils.ReadR.getImagesByName(ids, "img33");
		com.calrito.android.utils.ReadR.getSoundsByName(ids, "sound_2");
		com.calrito.android.utils.ReadR.getViewsByName(ids, "result");
		assertEquals(Arrays.asList(R.drawable.img3, R.raw.sound_2, R.id.result), ids);
		assertEquals(R.drawable.back, com.calrito.android.utils.ReadR.getImageByName("back"));
		assertEquals(0, com.calrito.android.utils.ReadR.getImageByName("front"));
		assertEquals(R.raw.right, com.calrito.android.utils.ReadR.getSoundByName("right"));
		assertEquals(0, com.calrito.android.utils.ReadR.getSoundByName("wrong"));

		ArrayList<Integer> noIcon = new ArrayList<Integer>();
		com.calrito.android.utils.ReadR.getImagesByNoIcon(noIcon);
		assertEquals(R.drawable.class.getDeclaredFields().length - 1, noIcon.size());
		assertFalse(noIcon.contains(R.drawable.icon));

		assertArrayEquals(new Integer[] {R.drawable.num_1}, com.calrito.android.utils.ReadR.readId(R.drawable.class, "num,1", true));
		assertEquals(Arrays.asList(R.drawable.img1, R.drawable.num_9),
				sorted(com.calrito.android.utils.ReadR.readId(R.drawable.class, "img1|num_9", false)));
		assertEquals(R.drawable.class.getDeclaredFields().length,
				com.calrito.android.utils.ReadR.readId(R.drawable.class, null, true).length);
	}

	@Test
	public void numberComparatorOrdersByNameCharCodes() {
		List<Mp4Info> videos = new ArrayList<Mp4Info>();
		for (String name : new String[] {"b", "a", "B", "a"}) {
			Mp4Info video = new Mp4Info();
			video.setMp4Name(name);
			videos.add(video);
		}
		videos.sort(new NumberComparator());
		List<String> names = new ArrayList<String>();
		for (Mp4Info video : videos) {
			names.add(video.getMp4Name());
		}
		assertEquals(Arrays.asList("B", "a", "a", "b"), names);
		assertTrue(new NumberComparator().compare(videos.get(1), videos.get(2)) == 0);
	}

	private static List<Integer> sorted(Integer[] ids) {
		List<Integer> list = new ArrayList<Integer>(Arrays.asList(ids));
		list.sort(null);
		return list;
	}
}
