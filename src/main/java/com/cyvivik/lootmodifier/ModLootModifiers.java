/*
 * Registers LootMultiplier's codec under the name loot_multiplier in the cyvivik namespace,
 * through a deferred register of global loot modifier serializers; REG takes effect once attached
 * to the mod event bus, which CyviVikMod's constructor does.
 */
package com.cyvivik.lootmodifier;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> REG =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "cyvivik");

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> LOOT_MULTIPLIER =
            REG.register("loot_multiplier", () -> LootMultiplier.CODEC);
}
