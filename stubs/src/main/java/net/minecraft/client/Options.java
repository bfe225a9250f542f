// Stand-in for Minecraft's Options: the text background opacity follows the default it is handed.
package net.minecraft.client;

public class Options {
    public float m_92141_(float defaultOpacity) { return defaultOpacity; }
}
