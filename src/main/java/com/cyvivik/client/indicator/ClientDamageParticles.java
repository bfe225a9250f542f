/*
 * Supplies a particle provider that gives no particle while the mod's flag to disable vanilla
 * damage hearts is on, and otherwise forwards to the game's own damage-indicator provider. That
 * provider is found by reflection on the first spawn and then cached in the instance, so later
 * spawns skip the lookup. If no candidate class yields it, the spawn returns null and the lookup
 * runs again on the next spawn.
 */
package com.cyvivik.client.indicator;

import com.cyvivik.main.CyviVikMod;

import java.lang.reflect.Constructor;

import javax.annotation.Nonnull;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public final class ClientDamageParticles {
  private ClientDamageParticles() {}

  public static final class ToggleableProvider implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;
    private ParticleProvider<SimpleParticleType> delegate;

    public ToggleableProvider(SpriteSet sprites) {
      this.sprites = sprites;
    }

    @Override
    public Particle m_6966_(@Nonnull SimpleParticleType type, @Nonnull ClientLevel level,
                            double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
      // The flag is checked before the delegate is resolved, so no reflection happens while hearts
      // are disabled, and turning the flag off later takes effect on the next spawn.
      if (CyviVikMod.isDisableVanillaDamageHearts()) return null;
      if (delegate == null) {
        // The delegate is built with this instance's sprite set, so each provider instance keeps
        // its own cached delegate.
        delegate = reflectVanillaProvider(sprites);
        if (delegate == null) return null; // vanilla provider not found: spawn nothing
      }
      return delegate.m_6966_(type, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    // try the known class names of the vanilla damage particle
    @SuppressWarnings("unchecked")
    private static ParticleProvider<SimpleParticleType> reflectVanillaProvider(SpriteSet sprites) {
      // Tried in order; the first class that has a nested DamageIndicatorProvider taking a SpriteSet
      // wins.
      String[] candidates = {
              "net.minecraft.client.particle.CritParticle",
              "net.minecraft.client.particle.HurtParticle"
      };

      // Order matters: the first owner class whose nested provider is found and constructed wins,
      // and later names are not tried.
      for (String owner : candidates) {
        try {
          Class<?> outer = Class.forName(owner);
          // find nested static class "DamageIndicatorProvider"
          for (Class<?> nested : outer.getDeclaredClasses()) {
            if ("DamageIndicatorProvider".equals(nested.getSimpleName())) {
              // Only a constructor taking exactly one SpriteSet matches; any other signature
              // throws and falls through to the next candidate.
              Constructor<?> ctor = nested.getDeclaredConstructor(SpriteSet.class);
              // Needed because the nested class or its constructor may not be public.
              ctor.setAccessible(true);
              return (ParticleProvider<SimpleParticleType>) ctor.newInstance(sprites);
            }
          }
        } catch (Throwable ignored) {
          // try next candidate
        }
      }
      // Reached when every candidate failed; the caller treats null as "spawn nothing".
      return null;
    }
  }
}
