// Stand-in for Forge's RegisterParticleProvidersEvent: mods give the provider factory of a
// particle type.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
                                                               ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Keeps the registration in this event, unlike Forge, which hands it to the game's
        // particle engine.
        providers.put(type, registration);
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> ParticleEngine.SpriteParticleRegistration<T> getProvider(ParticleType<T> type) {
        return (ParticleEngine.SpriteParticleRegistration<T>) providers.get(type);
    }
}
