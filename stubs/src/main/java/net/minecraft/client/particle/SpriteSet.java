// Stand-in for Minecraft's SpriteSet: the textures of a particle type.
package net.minecraft.client.particle;

public interface SpriteSet {
}
