/*
 * Maps the ints 1 to 8 to eight education-category constants and back, and falls back to SHUXUE
 * for any value outside that range.
 */
package com.calrito.android.libs.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title:游戏教育的类型  </p>
 */
public enum GameEducation {
	SHUXUE(1), YUEDUSHIZI(2), YINGYU(3),MEISHU(4),YINYUE(5),JIANKANG(6),KEXUE(7),SHEHUI(8);
	private static final List<GameEducation> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
	public static final int SIZE = VALUES.size();
	private int mValue;

	// 枚举类型的构造方法在类加载的时候被执行
	private GameEducation(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static GameEducation getType(int value) {
		// Lookup goes by position, not by mValue, so it stays correct only while each constant's
		// value equals its ordinal plus one; getType(9) returns SHUXUE.
		return value > 0 && value <= VALUES.size() ? VALUES.get(value - 1) : VALUES.get(0);
	}
}
