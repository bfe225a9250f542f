// Stand-in for FML's IExtensionPoint: a kind of extension a mod hands to the game.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
