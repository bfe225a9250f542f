/*
 * Checks LootMultiplier.apply directly on a single stack. The zombie in the loot context carries
 * its loot factor in persistent data, and the count is multiplied by that factor. The fractional
 * part of the product adds one more item when the fixed roll falls below it. A damageable item
 * stays at one, a factor below 1 leaves the count alone, and a decoded min_factor raises a smaller
 * factor.
 */
package com.cyvivik.lootmodifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.cyvivik.math.DLMath;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

/** The rules LootMultiplier rests on: the fraction as a chance of one more, damageable items, small factors, min_factor. */
class LootMultiplierTest {
    /**
     * Stores lootFactor under DLMath.NBT_LOOT_FACTOR on a fresh zombie and puts the zombie in the
     * context params. The random source always returns roll, so the chance of an extra item is
     * fixed. Returns the count of the first stack after apply.
     */
    private static int countAfter(LootMultiplier modifier, float lootFactor, String item, int count, double roll) {
        @SuppressWarnings("unchecked")
        Mob mob = new Mob((EntityType<Mob>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("zombie")), null);
        mob.getPersistentData().m_128350_(DLMath.NBT_LOOT_FACTOR, lootFactor);
        Map<LootContextParam<?>, Object> params = new HashMap<>();
        params.put(LootContextParams.f_81455_, mob);
        RandomSource random = () -> roll;
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        loot.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)), count));
        return modifier.apply(loot, new LootContext(random, params)).get(0).m_41613_();
    }

    @Test
    void multipliesCountsByTheLootFactor() {
        LootMultiplier plain = new LootMultiplier(new LootItemCondition[0], 1.0);
        // 4.0 × 2 = 8 exactly, with no fraction, so the roll makes no difference.
        assertEquals(8, countAfter(plain, 4.0f, "rotten_flesh", 2, 0.99));
        // 1.5 × 3 = 4.5; a roll of 0.4 is below the 0.5 fraction, so one item is added for 5,
        // while a roll of 0.6 is not below it, giving 4.
        assertEquals(5, countAfter(plain, 1.5f, "bone", 3, 0.4));
        assertEquals(4, countAfter(plain, 1.5f, "bone", 3, 0.6));
        // A damageable item stays at 1 even with a factor of 3.
        assertEquals(1, countAfter(plain, 3.0f, "diamond_sword", 1, 0.0));
        // A factor of 0.5 does not shrink the count, and a factor of 1.0 leaves it as it was.
        assertEquals(3, countAfter(plain, 0.5f, "bone", 3, 0.0));
        assertEquals(3, countAfter(plain, 1.0f, "bone", 3, 0.0));

        // Decoded from JSON so that the codec's min_factor field is used.
        LootMultiplier decoded = (LootMultiplier) LootMultiplier.CODEC.decode(
                JsonParser.parseString("{\"conditions\": [], \"min_factor\": 2.5}"));
        // min_factor 2.5 raises a factor of 1.0, giving 2 × 2.5 = 5; with a factor of 4.0 the
        // larger value wins, giving 2 × 4 = 8.
        assertEquals(5, countAfter(decoded, 1.0f, "bone", 2, 0.99));
        assertEquals(8, countAfter(decoded, 4.0f, "bone", 2, 0.99));
    }
}
