// Stand-in for Minecraft's Particle: a particle at a position in a client level.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final double x, y, z;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return String.format("%s at %.2f %.2f %.2f", getClass().getSimpleName(), x, y, z);
    }
}
