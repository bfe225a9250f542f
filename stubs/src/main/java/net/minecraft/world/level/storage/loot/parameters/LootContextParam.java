// Stand-in for Minecraft's LootContextParam: a named, typed value of a loot context.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
