// Stand-in for Minecraft's built-in registries, holding the few vanilla items and entity types the
// stand-in game plays with.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Item> f_257033_ = new Registry<>(ResourceKey.create(
            new ResourceLocation("root"), new ResourceLocation("item")));
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(ResourceKey.create(
            new ResourceLocation("root"), new ResourceLocation("entity_type")));

    public static final Item AIR = item("air", 0);

    static {
        item("stick", 0);
        item("diamond_sword", 1561);
        item("rotten_flesh", 0);
        item("bone", 0);
        item("arrow", 0);
        item("beef", 0);
        item("leather", 0);
        entity("player", "Player", 20, 1.8f);
        entity("zombie", "Zombie", 20, 1.95f);
        entity("skeleton", "Skeleton", 20, 1.99f);
        entity("cow", "Cow", 10, 1.4f);
        entity("pig", "Pig", 10, 0.9f);
    }

    private static Item item(String name, int durability) {
        return f_257033_.register(new ResourceLocation(name), new Item(durability));
    }

    private static void entity(String name, String displayName, double maxHealth, float height) {
        f_256780_.register(new ResourceLocation(name), new EntityType<>(displayName, maxHealth, height));
    }
}
