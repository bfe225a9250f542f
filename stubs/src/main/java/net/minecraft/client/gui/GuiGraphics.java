// Stand-in for Minecraft's GuiGraphics: records the texts, rectangles and tooltips drawn on screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();
    public boolean scissor;
    private final PoseStack pose = new PoseStack();

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] { x1, y1, x2, y2, color });
    }

    /**
     * Only a flag: nothing is clipped and nested calls don't stack, unlike Minecraft's scissor
     * stack.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) { scissor = true; }
    public void m_280618_() { scissor = false; }

    public PoseStack m_280168_() { return pose; }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (Component line : lines) tooltip.add(line.getString());
    }
}
