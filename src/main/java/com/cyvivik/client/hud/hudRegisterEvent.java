/*
 * Client-only mod bus registration that adds two HUD overlays above all others, the experience bar
 * and the health text. Each forwards ForgeGui's arguments to ModOverlays. It also binds a particle
 * type's sprite set to ClientDamageParticles.ToggleableProvider.
 */
package com.cyvivik.client.hud;

import com.cyvivik.client.indicator.ClientDamageParticles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "cyvivik",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public class hudRegisterEvent {
    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent e) {
        e.registerAboveAll("cyvivik_xpbar", (gui, g, pt, w, h) -> ModOverlays.renderXpBar(gui, g, pt, w, h));
        // The health overlay is registered after the bar, so it is drawn later and appears on top
        // where they overlap.
        e.registerAboveAll("cyvivik_healthbar", (gui, g, pt, w, h) -> ModOverlays.renederHealth(gui, g, pt, w, h));
    }

    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // The constructor reference builds the provider from the sprite set loaded for this
        // particle type.
        event.registerSpriteSet(
                ParticleTypes.f_123798_,
                ClientDamageParticles.ToggleableProvider::new
        );
    }
}
