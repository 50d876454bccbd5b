/* Stand-in for the game engine's speed control. */
package com.gc.util;

public class GCGame {
    /** The last time scale handed to the game. */
    public static float timeScale = 1f;

    public static void gc1(float scale) {
        timeScale = scale;
    }
}
