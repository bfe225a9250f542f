// Stand-in for Forge's ForgeGui: the in-game GUI handed to each overlay.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
