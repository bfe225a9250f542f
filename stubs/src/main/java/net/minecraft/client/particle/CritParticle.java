// Stand-in for Minecraft's CritParticle, with its nested DamageIndicatorProvider, the provider of the
// damage indicator particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Ignores the sprite set and speeds, where the game's provider picks a sprite and sets the
 * particle moving.
 */
public class CritParticle extends Particle {
    CritParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public static class DamageIndicatorProvider implements ParticleProvider<SimpleParticleType> {
        public DamageIndicatorProvider(SpriteSet sprites) {}

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new CritParticle(level, x, y, z);
        }
    }
}
