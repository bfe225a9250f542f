// Stand-in for Minecraft's Font: 6 px a character; text drawn in the world is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    public enum DisplayMode { NORMAL }

    /** A text drawn in the world: the point its pose stands on, relative to the camera. */
    public record Drawn(String text, Vector3f at, int color, int background) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        drawn.add(new Drawn(text, pose.transformPosition(new Vector3f()), color, background));
        return (int) x + m_92895_(text);
    }
}
