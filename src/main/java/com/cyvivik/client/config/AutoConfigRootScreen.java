/*
 * Lists each config page from ConfigManager as a button that opens an AutoConfigObjectScreen for
 * that page, passing this screen as its parent so that closing the page screen comes back here.
 * Page buttons are stacked 24 pixels apart from y = 40, above a bottom bar holding a reload button
 * and a button that returns to the parent.
 */
package com.cyvivik.client.config;

import com.cyvivik.config.ConfigManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class AutoConfigRootScreen extends Screen {

    private final Screen parent;

    public AutoConfigRootScreen(Screen parent) {
        super(Component.m_237113_("Distance Leveling Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // width / 2 - 110 centres the 220-wide column; the two bottom buttons, each 106 wide with
        // an 8-pixel gap, fill the same width.
        int x = this.f_96543_ / 2 - 110;
        int y = 40;

        for (ConfigManager.ConfigPage page : ConfigManager.get().getPages()) {
            this.m_142416_(Button.m_253074_(
                            Component.m_237113_(page.title() + "  (" + page.fileName() + ")"),
                            b -> this.f_96541_.m_91152_(new AutoConfigObjectScreen(this, page)))
                    .m_252987_(x, y, 220, 20)
                    .m_253136_());
            y += 24;
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("Reload From Disk"),
                        b -> ConfigManager.get().reloadAll())
                .m_252987_(x, this.f_96544_ - 52, 106, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> m_7379_())
                .m_252987_(x + 114, this.f_96544_ - 52, 106, 20)
                .m_253136_());
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Click a config file to edit its fields", this.f_96543_ / 2, 28, 0xA0A0A0);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
