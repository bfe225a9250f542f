// Stand-in for FML's FMLJavaModLoadingContext: handed to a mod's constructor, with the mod's own
// event bus and the extensions the mod registers.
package net.minecraftforge.fml.javafmlmod;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.IExtensionPoint;

/**
 * Each instance makes its own event bus and extension map in this stub, unlike FML, where both
 * belong to the mod's container.
 */
public class FMLJavaModLoadingContext {
    private final IEventBus modBus = new EventBus();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public IEventBus getModEventBus() { return modBus; }

    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends IExtensionPoint<T>> point,
                                                                               Supplier<T> extension) {
        extensions.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T extends Record> Optional<T> getCustomExtension(Class<? extends IExtensionPoint<T>> point) {
        return Optional.ofNullable(extensions.get(point)).map(s -> (T) s.get());
    }
}
