/*
 * Supplies image views for a Gallery from a list of drawable resource ids, all sized and backed by
 * shared fields that the setters change. getView builds a fresh ImageView from the id at each
 * position. createImages fills the mImages array with equivalent views in advance. getItem and
 * getItemId just return the position. getScale gives a size factor that halves for each step away
 * from offset zero.
 */
package com.calrito.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<Integer> mImageIds;
	private ImageView[] mImages;
	private int mImgWidth;
	private int mImgHeight;
	/**
	 * Stays 0 unless setImgBg is called; setBackgroundResource(0) applies no background.
	 */
	private int mImgBg;
	
	public ImageAdapter(Context context,ArrayList<Integer> imageIds) {
		mContext = context;
		mImageIds = imageIds;
		// createImages writes one slot per id, so the id list must not grow beyond this length.
		mImages = new ImageView [imageIds.size()];
		
		// Views wrap their content until setImgSize, setImgWidth or setImgHeight changes these.
		mImgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		mImgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getCount() {
		return mImageIds.size();
	}
	
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not reused, so size or background changes apply to every view built
		// afterwards.
		ImageView i = new ImageView(mContext);
		i.setImageResource(mImageIds.get(position));
		i.setAdjustViewBounds(true);
        i.setBackgroundResource(mImgBg);
        i.setLayoutParams(new Gallery.LayoutParams(mImgWidth, mImgHeight));
        
        return i;
	}
	
	/**
	 * Example: offset 0 gives 1, offset ±1 gives 0.5, offset ±3 gives 0.125; focused has no
	 * effect.
	 */
	public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ |offset|) */
        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
    }
	
	public boolean createImages() {
		int i = 0;
		// Visits ids in list order while i tracks the array slot; the result is always true.
		for (int id : mImageIds)
		{
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(id);
			imageView.setAdjustViewBounds(true);
	        imageView.setBackgroundResource(mImgBg);
	        imageView.setLayoutParams(new Gallery.LayoutParams(mImgWidth, mImgHeight));
			
			mImages[i++] = imageView;
		}
		return true;
	}

	public int getImgWidth() {
		return mImgWidth;
	}

	public int getImgHeight() {
		return mImgHeight;
	}

	public void setImgWidth(int mImgWidth) {
		this.mImgWidth = mImgWidth;
	}

	public void setImgHeight(int mImgHeight) {
		this.mImgHeight = mImgHeight;
	}

	public void setImgBg(int mImgBg)
	{
		this.mImgBg = mImgBg;
	}

	public void setImgSize(int w,int h) {
		mImgWidth = w;
		mImgHeight = h;
	}
	
	public Context getmContext() {
		return mContext;
	}
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	public ArrayList<Integer> getmImageIds() {
		return mImageIds;
	}
	public void setmImageIds(ArrayList<Integer> mImageIds) {
		this.mImageIds = mImageIds;
	}
	/**
	 * Returns the array itself, whose slots stay null until createImages fills them.
	 */
	public ImageView[] getmImages() {
		return mImages;
	}
	public void setmImages(ImageView[] mImages) {
		this.mImages = mImages;
	}
}
