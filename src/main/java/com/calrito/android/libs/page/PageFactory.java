/*
 * Draws one page of a paged screen onto a Canvas the caller supplies, using bitmaps and page state
 * set through the setters. A caller sets the bitmaps, page count and page index, then calls onDraw
 * for the background, drawTxt for the text layer and drawDetails for the buttons. Each call paints
 * over the last, so onDraw has to come first. Touch coordinates go through doTouchEvent, which
 * turns taps in the top corners into numbered Handler messages. The first-page and last-page flags
 * are refreshed only by prePage and nextPage, from whatever index is current.
 */
package com.calrito.android.libs.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

public class PageFactory {
	private Canvas mCanvas;
	private Bitmap mPageBgBitmap = null;
	private Bitmap mPageTxtBitmap = null;
	private Bitmap mBtnCoverBitmap = null;
	private Bitmap mBtnSoundBitmap = null;
	private Bitmap mBtnMuteBitmap = null;
	private Bitmap mBtnSoundBitmap1 = null;
	private Bitmap mBtnMuteBitmap1 = null;
	private Bitmap mBtnPreBitmap = null;
	private Bitmap mBtnNextBitmap = null;
	private Bitmap mBtnSetBitmap = null;

	/**
	 * The constructor always replaces these two defaults.
	 */
	private int mPageWidth = 800;
	private int mPageHeight = 480;
	/**
	 * Drives the next-button check in drawBtn and the last-page test in nextPage. With the default
	 * of 8, index 7 is the last page.
	 */
	private int mPageCount = 8;
	private int mPageIndex = 0;

	/**
	 * Only prePage and nextPage change these two flags, so setPageIndex alone leaves them stale.
	 */
	private boolean mIsFirstPage = true;
	private boolean mIsLastPage = false;
	private boolean mIsAutoFlip = true;
	private boolean mIsAutoReading = true;
	private boolean mIsDrawTxt = true;
	private boolean mIsDrawRingBtn = true;

	private boolean mIsMute = false;

	private int mPageTxtX = 0;
	private int mPageTxtY = 0;

	private float mTouchX;
	private float mTouchY;

	public PageFactory(int pageWidth, int pageHeight) {
		this.mPageWidth = pageWidth;
		this.mPageHeight = pageHeight;
	}

	public void onDraw(Canvas c) {
		mCanvas = c;
		if (mPageBgBitmap != null) {
			mCanvas.drawBitmap(mPageBgBitmap, 0, 0, null);
		}
	}

	/**
	 * Index 0 gets no buttons, and index 1 gets only the inset sound or mute icon. Every index
	 * from 2 up gets the full set drawn by drawBtn.
	 */
	public void drawDetails(Canvas c) {
		if (mPageIndex > 1) {
			drawBtn(c);
		}
		if (mPageIndex == 1) {
			if (mIsMute) {
				drawMuteBtn1(c);
			} else {
				drawSoundBtn1(c);
			}
		}

	}

	public void drawTxt(Canvas c) {
		if (mPageTxtBitmap != null) {
			c.drawBitmap(mPageTxtBitmap, mPageTxtX, mPageTxtY, null);
		}
	}

	public void drawBtn(Canvas c) {
		if (mBtnCoverBitmap != null) {
			c.drawBitmap(mBtnCoverBitmap, 0, 0, null);
		}

		if (mIsMute) {
			drawMuteBtn(c);
		} else {
			drawSoundBtn(c);
		}
		if (mBtnPreBitmap != null) {
			c.drawBitmap(mBtnPreBitmap, 0, mPageHeight - mBtnPreBitmap.getHeight(), null);
		}
		// Hides the next button on the final index, so with mPageCount 8 it shows for indexes up
		// to 6. Example: on an 800-by-480 page, a 64-pixel square next bitmap lands at (736, 416).
		if (mBtnNextBitmap != null && mPageIndex < mPageCount - 1) {
			c.drawBitmap(mBtnNextBitmap, mPageWidth - mBtnNextBitmap.getWidth(), mPageHeight - mBtnNextBitmap.getHeight(), null);
		}
	}

	public void drawSoundBtn(Canvas c) {
		if (mBtnSoundBitmap != null) {
			c.drawBitmap(mBtnSoundBitmap, (mPageWidth - mBtnSoundBitmap.getWidth()), 0, null);
		}
	}

	public void drawMuteBtn(Canvas c) {
		if (mBtnMuteBitmap != null) {
			c.drawBitmap(mBtnMuteBitmap, (mPageWidth - mBtnMuteBitmap.getWidth()), 0, null);
		}
	}

	public void drawSoundBtn1(Canvas c) {
		if (mBtnSoundBitmap1 != null) {
			// Insets the icon 25 pixels from the right edge and 27 from the top, unlike
			// drawSoundBtn, which puts it flush in the corner.
			c.drawBitmap(mBtnSoundBitmap1, mPageWidth - mBtnSoundBitmap1.getWidth() - 25, 27, null);
		}
	}

	public void drawMuteBtn1(Canvas c) {
		if (mBtnMuteBitmap1 != null) {
			c.drawBitmap(mBtnMuteBitmap1, mPageWidth - mBtnMuteBitmap1.getWidth() - 25, 27, null);
		}
	}

	public void doTouchEvent(float x, float y, Handler handle) {
		this.mTouchX = x;
		this.mTouchY = y;
		// 点击左上角区域发送消息1，点击右上角区域发送消息2（首页除外）
		if (mTouchX < 100 && mTouchY < 100) {
			System.out.println("返回主页:" + mPageIndex);
			if (mPageIndex > 0) {
				handle.sendEmptyMessage(1);
			}
		}
		if (mTouchX > 700 && mTouchY < 100) {
			if (mPageIndex > 0) {
				handle.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Does not move the page. It only recomputes mIsFirstPage from the current index, so call
	 * setPageIndex first.
	 */
	public void prePage() {
		if (mPageIndex == 0) {
			mIsFirstPage = true;
		} else {
			mIsFirstPage = false;
		}
	}

	/**
	 * Likewise, it only sets mIsLastPage, which becomes true once the index reaches mPageCount - 1
	 * or beyond, e.g. index 7 of 8.
	 */
	public void nextPage() {
		if (mPageIndex >= mPageCount - 1) {
			mIsLastPage = true;
		} else {
			mIsLastPage = false;
		}
	}

	public boolean isFirstPage() {
		return mIsFirstPage;
	}

	public boolean isLastPage() {
		return mIsLastPage;
	}

	public boolean isAutoFlip() {
		return mIsAutoFlip;
	}

	public boolean isAutoReading() {
		return mIsAutoReading;
	}

	public boolean isDrawTxt() {
		return mIsDrawTxt;
	}

	public void setPageBgBitmap(Bitmap pageBg) {
		mPageBgBitmap = pageBg;
	}

	public void setPageTxtBitmap(Bitmap pageTxt) {
		mPageTxtBitmap = pageTxt;
	}

	public void setPageCount(int pageCount) {
		mPageCount = pageCount;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public void setPageIndex(int pageIndex) {
		mPageIndex = pageIndex;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public void setIsAutoFlip(boolean isAutoFlip) {
		mIsAutoFlip = isAutoFlip;
	}

	public void setIsAutoReading(boolean isAutoReading) {
		mIsAutoReading = isAutoReading;
	}

	public void setIsDrawTxt(boolean isDrawTxt) {
		mIsDrawTxt = isDrawTxt;
	}

	public void setPageTxtXY(int x, int y) {
		mPageTxtX = x;
		mPageTxtY = y;
	}

	public int getPageTxtX() {
		return mPageTxtX;
	}

	public int getPageTxtY() {
		return mPageTxtY;
	}

	public void setBtnCoverBitmap(Bitmap pageBtn) {
		mBtnCoverBitmap = pageBtn;
	}

	public Bitmap getBtnCoverBitmap() {
		return mBtnCoverBitmap;
	}

	public void setBtnSoundBitmap(Bitmap btnSoundBitmap) {
		mBtnSoundBitmap = btnSoundBitmap;
	}

	public Bitmap getBtnSoundBitmap() {
		return mBtnSoundBitmap;
	}

	public void setBtnSoundBitmap1(Bitmap btnSoundBitmap) {
		mBtnSoundBitmap1 = btnSoundBitmap;
	}

	public Bitmap getBtnSoundBitmap1() {
		return mBtnSoundBitmap1;
	}

	public void setBtnMuteBitmap(Bitmap btnMuteBitmap) {
		mBtnMuteBitmap = btnMuteBitmap;
	}

	public Bitmap getBtnMuteBitmap() {
		return mBtnMuteBitmap;
	}

	public void setBtnMuteBitmap1(Bitmap btnMuteBitmap) {
		mBtnMuteBitmap1 = btnMuteBitmap;
	}

	public Bitmap getBtnMuteBitmap1() {
		return mBtnMuteBitmap1;
	}

	public void setBtnPreBitmap(Bitmap mBtnPreBitmap) {
		this.mBtnPreBitmap = mBtnPreBitmap;
	}

	public Bitmap getBtnPreBitmap() {
		return mBtnPreBitmap;
	}

	public void setBtnNextBitmap(Bitmap btnNextBitmap) {
		mBtnNextBitmap = btnNextBitmap;
	}

	public Bitmap getBtnNextBitmap() {
		return mBtnNextBitmap;
	}
	public void setBtnSetBitmap(Bitmap btnSetBitmap) {
		mBtnSetBitmap = btnSetBitmap;
	}

	public Bitmap getBtnSetBitmap() {
		return mBtnSetBitmap;
	}

	public void setIsDrawRingBtn(boolean isDrawRingBtn) {
		mIsDrawRingBtn = isDrawRingBtn;
	}

	public boolean isDrawRingBtn() {
		return mIsDrawRingBtn;
	}

	public void setIsMute(boolean isMute) {
		mIsMute = isMute;
	}

	public boolean isMute() {
		return mIsMute;
	}

}
