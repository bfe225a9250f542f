// Stand-in for Minecraft's CommonComponents: the shared button texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    private CommonComponents() {}

    public static final Component f_130655_ = Component.m_237113_("Done");
    public static final Component f_130660_ = Component.m_237113_("Cancel");
}
