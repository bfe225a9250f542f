// Stand-in for FML's FMLJavaModLoadingContext: handed to a mod's constructor, with the mod's own
// event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus = new EventBus();

    public IEventBus getModEventBus() { return modBus; }
}
