// Stand-in for Minecraft's EditBox: a text field with a maximum length. A click focuses it and
// selects its text; typed characters replace the selection, or are added at the end.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean selected;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() { return value; }

    @Override public void m_5716_(double mouseX, double mouseY) { selected = true; }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (selected) value = "";
        selected = false;
        if (value.length() < maxLength) value += c;
        return true;
    }
}
