/*
 * Orders Mp4Info objects by the natural String order of their names and clamps the result to -1, 0
 * or 1.
 */
package com.calrito.android.libs.files;

import com.calrito.android.libs.model.Mp4Info;

import java.util.Comparator;

/**
 * <p>Description: 按照字母的顺序排序</p>
 */
class NumberComparator implements Comparator<Mp4Info>{
    @Override
    public int compare(Mp4Info mp4Info1, Mp4Info mp4Info2) {
    	// Comparing the names "a10" and "a9" gives -1, because the character '1' sorts before '9'.
    	return mp4Info1.getMp4Name().compareTo(mp4Info2.getMp4Name()) > 0 ? 1
    			: (mp4Info1.getMp4Name().compareTo(mp4Info2.getMp4Name()) < 0 ? -1 : 0);
    }
}
