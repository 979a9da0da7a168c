/*
 * Holds shared game constants: result codes, DAOJISHI/ZHENGJISHI mode codes, sound codes and fixed
 * screen positions for layout areas. It also holds a shared Paint and Random, and cutImage, which
 * slices a sprite sheet into equal frames.
 */
package com.calrito.android.app.MemoryFlopColor;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.Random;

public class MyFinal {
	public static final int RIGHT = 0;
	public static final int ERROR = 1;
	
	public static final int DAOJISHI = 1;
	public static final int ZHENGJISHI = 0;
	
	public static final int RIGHT_SOUND = 0;
	public static final int ERROR_SOUND = 1;
	public static final int RESULT_SOUND = 2 ;
	public static final int DAOJISHI_SOUND = 3 ;
	
	// 团队框坐标
	public static final int TUAN_AREA_X = 25;
	public static final int TUAN_AREA_Y = 68 ;
	public static final int TUAN_AREA_WIDTH = 530;
	public static final int TUAN_AREA_HEIGHT = 315;
	
	//结果框坐标
	public static final int DAAN_AREA_X = 665;
	public static final int DAAN_AREA_Y = 120 ;
	
	//积分框坐标
	public static final int JIFEN_AREA_X = 700;
	public static final int JIFEN_AREA_RIGHT_Y = 370 ;
	public static final int JIFEN_AREA_ERROR_Y = 418 ;
	
	//计时器坐标
	public static final int JISHI_AREA_X = 640;
	public static final int JISHI_AREA_Y = 20 ;
	
	//闹钟框坐标
	public static final int CLOCK_X = 598;
	public static final int CLOCK_Y = 7;
	
	//选项框坐标
	public static final int XUANXIANG_AREA_X = 10;
	public static final int XUANXIANG_AREA_Y = 400;
	public static final int XUANXIANG_AREA_WIDTH = 570;
	public static final int XUANXIANG_AREA_HEIGHT = 60;
	
	public static final int XUANGXIANG_AREA_PADDING = 15;
	
	//请听坐标
	public static final int QINGTING_X = 520;
	public static final int QINGTING_Y = 10;
	
	// 倒计时
	public static final int DAOJISHI_TOTAL_TIME = 60;
	
	/**
	 * Static and not final, so it stays null until some code assigns it and is then shared by
	 * every user.
	 */
	public static Paint textPaint;
	public static final Random RAND = new Random();

	/**
	 * Cuts row by row: tile (r, c) goes to index columns*r + c. A 300x200 sheet with 100x100 tiles
	 * gives 3 columns and 2 rows, so 6 frames, with tile r=1, c=2 at index 5. Integer division
	 * drops any leftover strip at the right or bottom edge.
	 */
	public static Bitmap[]  cutImage(Bitmap figure,final int subWidth,final int subHeight) {
		Bitmap[] result = new Bitmap[figure.getWidth() / subWidth * (figure.getHeight() / subHeight)];
		for (int r = 0; r < figure.getHeight() / subHeight; r++) {
			for (int c = 0; c < figure.getWidth() / subWidth; c++) {
				result[(figure.getWidth() / subWidth)*r + c] = Bitmap.createBitmap(figure, c * subWidth,r * subHeight, subWidth, subHeight);
			}
		}
		return result;
	}
}
