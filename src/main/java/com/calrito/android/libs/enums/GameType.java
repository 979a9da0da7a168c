/*
 * Maps the ints 1 to 6 to six game-kind constants and back, and falls back to FANPAI for any value
 * outside that range.
 */
package com.calrito.android.libs.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title:游戏中的类型  </p>
 */
public enum GameType {
	FANPAI(1), KANTUSHIZI(2), GUSHIYUEDU(3),TUSE(4),YINXUEDONGHUA(5),RENSHISHUZI(6);	
	
	private static final List<GameType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
	public static final int SIZE = VALUES.size();
	private int mValue;

	// 枚举类型的构造方法在类加载的时候被执行
	private GameType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static GameType getType(int value) {
		// getType(4) returns VALUES.get(3), which is TUSE; zero, negative numbers and anything
		// above SIZE all give FANPAI.
		return value > 0 && value <= VALUES.size() ? VALUES.get(value - 1) : VALUES.get(0);
	}
}
