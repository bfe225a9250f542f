// Stand-in for Minecraft's Mth: clamps and linear interpolation.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float m_14036_(float value, float min, float max) { return Math.min(Math.max(value, min), max); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
