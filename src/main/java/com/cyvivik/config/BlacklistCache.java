/*
 * Turns the registry-id strings in the blacklist config into sets of resolved items and entity
 * types, so checks during play are plain set membership tests. rebuild repopulates both static
 * sets from ConfigManager's current blacklist, and the three query methods read them; reloadAll
 * calls rebuild right after copying in fresh blacklist values.
 */
package com.cyvivik.config;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlacklistCache {
    private static final Set<Item> ITEM_BLACKLIST = new HashSet<>();
    private static final Set<EntityType<?>> ENTITY_BLACKLIST = new HashSet<>();

    private BlacklistCache() {}

    /**
     * Both sets are cleared first, so ids removed from the config stop matching; duplicate ids
     * collapse into one entry.
     */
    public static void rebuild() {
        ITEM_BLACKLIST.clear();
        ENTITY_BLACKLIST.clear();

        BlacklistConfig cfg = ConfigManager.get().blacklist;

        if (cfg.itemBlacklist != null) {
            for (String s : cfg.itemBlacklist) {
                if (s == null || s.isBlank()) continue;
                // Each entry is trimmed before parsing; a null result means the string is not a
                // well-formed id, and it is logged and skipped.
                ResourceLocation id = ResourceLocation.m_135820_(s.trim());
                if (id == null) {
                    System.out.println("WARN: invalid item blacklist id: " + s);
                    continue;
                }
                // A well-formed id with no registry entry is also logged and skipped, and the rest
                // of the list still takes effect.
                Item item = ForgeRegistries.ITEMS.getValue(id);
                if (item == null) {
                    System.out.println("WARN: unknown item blacklist id: " + s);
                    continue;
                }
                ITEM_BLACKLIST.add(item);
            }
        }

        if (cfg.mobBlacklist != null) {
            for (String s : cfg.mobBlacklist) {
                if (s == null || s.isBlank()) continue;
                ResourceLocation id = ResourceLocation.m_135820_(s.trim());
                if (id == null) {
                    System.out.println("WARN: invalid entity blacklist id: " + s);
                    continue;
                }
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
                if (type == null) {
                    System.out.println("WARN: unknown entity blacklist id: " + s);
                    continue;
                }
                ENTITY_BLACKLIST.add(type);
            }
        }
    }

    /**
     * A null or empty stack is never blacklisted.
     */
    public static boolean isItemBlacklisted(ItemStack stack) {
        return stack != null && !stack.m_41619_() && ITEM_BLACKLIST.contains(stack.m_41720_());
    }

    public static boolean isEntityBlacklisted(Entity entity) {
        return entity != null && ENTITY_BLACKLIST.contains(entity.m_6095_());
    }

    /**
     * True when either of the two stacks read from the entity is blacklisted; a null entity gives
     * false.
     */
    public static boolean isHoldingBlacklistedItem(LivingEntity entity) {
        if (entity == null) return false;
        return isItemBlacklisted(entity.m_21205_()) || isItemBlacklisted(entity.m_21206_());
    }
}
