/*
 * Maps the ints 1 to 6 to six age-group constants and back, and falls back to the first constant
 * for any out-of-range value.
 */
package com.calrito.android.libs.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title:游戏中的年龄分组  </p>
 */
public enum GameAge {
	ONE(1), TWO(2), THREE(3),FOUR(4),FIVE(5),SIX(6);
	
	private static final List<GameAge> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
	public static final int SIZE = VALUES.size();
	private int mValue;

	// 枚举类型的构造方法在类加载的时候被执行
	private GameAge(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static GameAge getType(int value) {
		// Lookup goes by list position: getType(3) returns VALUES.get(2), which is THREE, while
		// getType(0) and getType(7) both return ONE.
		return value > 0 && value <= VALUES.size() ? VALUES.get(value - 1) : VALUES.get(0);
	}
}
