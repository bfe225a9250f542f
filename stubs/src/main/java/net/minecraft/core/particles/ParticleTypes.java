// Stand-in for Minecraft's ParticleTypes: the damage indicator particle.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123798_ = new SimpleParticleType();
}
