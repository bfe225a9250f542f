/*
 * Scales the stack counts of generated loot by a factor tied to the entity in the loot context, as
 * a global loot modifier decoded with a min_factor field. doApply takes the factor from
 * DLMath.lootFactorOf and raises it to at least minFactor. It leaves the loot untouched when there
 * is no entity or the factor is at most 1. Each non-damageable stack is scaled, with random
 * rounding of the fraction, and any excess over the item's max stack size is split into extra full
 * stacks appended to the list.
 */
package com.cyvivik.lootmodifier;

import com.cyvivik.math.DLMath;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class LootMultiplier extends LootModifier {
    /**
     * Decodes the loot conditions through codecStart plus a required double min_factor, and passes
     * both to the constructor in that order.
     */
    public static final Codec<LootMultiplier> CODEC = RecordCodecBuilder.create(inst ->
      codecStart(inst).and(Codec.DOUBLE.fieldOf("min_factor")
                      .forGetter(l -> l.minFactor))
                      .apply(inst, LootMultiplier::new));

    private final double minFactor;

    public LootMultiplier(LootItemCondition[] conditionsIn, double minFactor) {
        super(conditionsIn);
        this.minFactor = minFactor;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext ctx) {
        Entity killed = ctx.m_78953_(LootContextParams.f_81455_);
        if (killed == null) return generatedLoot;

        double f = Math.max(minFactor, DLMath.lootFactorOf(killed));
        // Because the factor is only used when above 1, this modifier never shrinks loot; a
        // spawn-time factor of 1 with minFactor at most 1 leaves drops as they were.
        if (f <= 1.0) return generatedLoot;

        ObjectArrayList<ItemStack> fullStacks = new ObjectArrayList<>();
        for (ItemStack s : generatedLoot) {
            // Damageable items are never multiplied
            if (s.m_41763_())
                continue;
            // The fractional part becomes a chance of one extra item: count 3 with f 1.5 gives
            // 4.5, so base 4 and frac 0.5, and the stack ends at 5 when the draw from the
            // context's m_230907_() source falls below 0.5.
            double scaled = s.m_41613_() * f;
            int base = (int)Math.floor(scaled);
            double frac = scaled - base;
            if (frac > 0 && ctx.m_230907_().m_188500_() < frac)
                base++;
            // Every stack keeps a count of at least 1; what passes the item's max stack size is
            // split off into full stacks of their own.
            int count = Math.max(1, base);
            int maxStack = s.m_41741_();
            // Example: count 120 with maxStack 64 adds one copy of 64 and leaves 56 on the
            // original stack; 128 adds one copy and leaves 64, since the loop stops once count is
            // no longer above maxStack.
            for (; count > maxStack; count -= maxStack) {
                ItemStack full = s.m_41777_();
                full.m_41764_(maxStack);
                fullStacks.add(full);
            }
            s.m_41764_(count);
        }
        // The extra stacks are appended only after the loop, so the list is not changed while it
        // is being iterated.
        generatedLoot.addAll(fullStacks);
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() { return CODEC; }
}
