/*
 * Integer codes for game messages: dice 1, rock-paper-scissors 2.
 */
package com.syralia.cca.comp.database.constants;

public class GameType {

    // 摇色子
    public static int DICE = 1;

    // 剪刀石头布
    public static int MORA = 2;
}
