/*
 * Each test calls a RadixOps operation and then reads that result back through static getters, so
 * every check depends on the call just before it. is() bundles the check of coefficient and
 * exponent. The PowerCache test clears the cache first because it asserts the cache's size
 * exactly. The runLater test sets DLMath.SERVER and then drives the delay by handing end-phase
 * server ticks to CommonEvents.
 */
package com.cyvivik.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvivik.main.CommonEvents;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The number rules levels, XP and damage rest on: RadixOps' a × 10^b form, PowerCache and DLMath's scaling and tick delay. */
class MathRulesTest {
    /**
     * Compares against the last RadixOps result: the coefficient within 1e-4, since float rounding
     * leaves values like 1.2345 inexact, and the exponent exactly.
     */
    private static void is(float coef, int base) {
        assertEquals(coef, RadixOps.getCoef(), 1e-4f);
        assertEquals(base, RadixOps.getBase());
    }

    @Test
    void normalizesIntoOneToTen() {
        RadixOps.normalizeFloat(12345f);
        is(1.2345f, 4);
        // 0.05 = 5 × 10^-2, so small values get a negative exponent with the coefficient in [1,
        // 10); -250 keeps its sign on the coefficient as -2.5 × 10^2.
        RadixOps.normalizeFloat(0.05f);
        is(5f, -2);
        RadixOps.normalizeFloat(-250f);
        is(-2.5f, 2);
        // Zero can't be brought into [1, 10), so it is expected as 0 × 10^0.
        RadixOps.normalizeInt(0);
        is(0f, 0);
        // The magnitude of MIN_VALUE, 2147483648, lies past the int range, yet the expected
        // -2.1474836 × 10^9 keeps both sign and size.
        RadixOps.normalizeInt(Integer.MIN_VALUE);
        is(-2.1474836f, 9);
        RadixOps.normalizeLong(999L);
        is(9.99f, 2);
        // A NaN input leaves NaN as the coefficient and sets the exponent to 0, whatever exponent
        // was passed.
        RadixOps.normalize(Float.NaN, 7);
        assertTrue(Float.isNaN(RadixOps.getCoef()));
        assertEquals(0, RadixOps.getBase());
    }

    @Test
    void addsSubtractsMultipliesAndDivides() {
        // 1.5e3 + 5e2 = 2e3: the smaller term is brought to the larger exponent before adding.
        RadixOps.add(1.5f, 3, 5f, 2);
        is(2f, 3);
        // 1e20 + 1e5: a term 15 orders of magnitude smaller leaves 1e20, in either argument order.
        RadixOps.add(1f, 20, 1f, 5);
        is(1f, 20);
        RadixOps.add(1f, 5, 1f, 20);
        is(1f, 20);
        RadixOps.add(0f, 0, 3f, 4);
        is(3f, 4);
        // 2e3 - 2e3 cancels to 0, normalized to exponent 0 as in normalizeInt(0).
        RadixOps.sub(2f, 3, 2f, 3);
        is(0f, 0);
        // 1e3 - 5e2 = 5e2: the difference drops one exponent and is renormalized.
        RadixOps.sub(1f, 3, 5f, 2);
        is(5f, 2);
        // 5e2 × 4e3 = 20e5, renormalized to 2e6.
        RadixOps.mult(5f, 2, 4f, 3);
        is(2f, 6);
        // Adding 5 to an exponent of MAX_VALUE is expected to stay at MAX_VALUE, not wrap
        // negative.
        RadixOps.mult(1f, Integer.MAX_VALUE, 1f, 5);
        is(1f, Integer.MAX_VALUE);
        // 1e3 / 4 = 0.25e3, renormalized to 2.5e2.
        RadixOps.div(1f, 3, 4f, 0);
        is(2.5f, 2);
        // A zero divisor coefficient throws rather than giving an infinity.
        assertThrows(ArithmeticException.class, () -> RadixOps.div(1f, 0, 0f, 0));
    }

    @Test
    void raisesToPowersAndScalesByLevel() {
        // (2e3)^2 = 4e6: the coefficient is squared and the exponent doubled.
        RadixOps.pow(2f, 3, 2f);
        is(4f, 6);
        // 0^0 is expected as 1.
        RadixOps.pow(0f, 0, 0f);
        is(1f, 0);
        // A fractional power of a negative gives NaN, while powi keeps the sign for integer
        // powers: (-2)^3 = -8, (-2)^2 = 4.
        RadixOps.pow(-2f, 0, 0.5f);
        assertTrue(Float.isNaN(RadixOps.getCoef()));
        RadixOps.powi(-2f, 0, 3);
        is(-8f, 0);
        RadixOps.powi(-2f, 0, 2);
        is(4f, 0);
        // 0 to a negative integer power gives positive infinity as the coefficient.
        RadixOps.powi(0f, 0, -1);
        assertEquals(Float.POSITIVE_INFINITY, RadixOps.getCoef());
        // Level 0 scales by 1; linear mode with rate 0.2 at level 10 gives 1 + 0.2 × 10 = 3, and
        // power mode gives 1.1^10 ≈ 2.5937.
        RadixOps.calculateScaling(0.2, 0, false);
        is(1f, 0);
        RadixOps.calculateScaling(0.2, 10, false);
        is(3f, 0);
        RadixOps.calculateScaling(1.1, 10, true);
        is(2.5937f, 0);
    }

    @Test
    void namesUnits() {
        // 1.5e7 is 15 in units of 10^6, named M; below 1000 there is no unit and the coefficient
        // is the plain value.
        RadixOps.normalizeFloat(1.5e7f);
        RadixOps.computeUnit();
        assertEquals("M", RadixOps.getUnit());
        assertEquals(15f, RadixOps.getUnitCoef(), 1e-3f);
        RadixOps.normalizeFloat(999f);
        RadixOps.computeUnit();
        assertEquals("", RadixOps.getUnit());
        assertEquals(999f, RadixOps.getUnitCoef(), 1e-3f);
        // This overload takes the exponent directly: 2 × 10^63 reads as 2 Vg, and 10^135 gets a
        // compound name with Vg squared.
        RadixOps.computeUnit(2.0, 63);
        assertEquals("Vg", RadixOps.getUnit());
        assertEquals(2f, RadixOps.getUnitCoef(), 1e-6f);
        RadixOps.computeUnit(1.0, 135);
        assertEquals("Vg^2 B", RadixOps.getUnit());
        // Negative exponents get no unit: 5 × 10^-2 reads back as 0.05.
        RadixOps.computeUnit(5.0, -2);
        assertEquals("", RadixOps.getUnit());
        assertEquals(0.05f, RadixOps.getUnitCoef(), 1e-6f);
        // A zero coefficient gives no unit and 0, whatever the exponent.
        RadixOps.computeUnit(0.0, 9);
        assertEquals("", RadixOps.getUnit());
        assertEquals(0f, RadixOps.getUnitCoef());
    }

    @Test
    void comparesAcrossSignsAndExponents() {
        // For positives the larger exponent wins, 1e3 ≥ 9e2; for negatives it reverses, so -1e3 is
        // not ≥ -9e2.
        assertTrue(RadixOps.ge(1f, 3, 9f, 2));
        assertFalse(RadixOps.ge(-1f, 3, -9f, 2));
        // Sign decides before exponent: a positive beats any negative, and 0 beats negatives but
        // not a tiny positive like 1e-5.
        assertTrue(RadixOps.ge(1f, -5, -1f, 5));
        assertTrue(RadixOps.ge(0f, 0, -1f, 5));
        assertFalse(RadixOps.ge(0f, 0, 1f, -5));
        // With equal exponents the coefficients decide, and equal values count as ≥.
        assertTrue(RadixOps.ge(2f, 1, 2f, 1));
        assertFalse(RadixOps.ge(1.9f, 1, 2f, 1));
    }

    @Test
    void powerCacheShortcutsAndCap() {
        PowerCache.clearCache();
        // Exponents 0 and 1, and a base within 1e-12 of 1, are answered without caching:
        // 1.000000000001^50 comes back as exactly 1.0 and the size stays 0.
        assertEquals(1.0, PowerCache.pow(5, 0));
        assertEquals(5.0, PowerCache.pow(5, 1));
        assertEquals(1.0, PowerCache.pow(1.0 + 1e-12, 50));
        assertEquals(0, PowerCache.getCacheSize());
        // These two results are cached, and a negative exponent gives the reciprocal: 2^-2 = 0.25.
        assertEquals(Math.pow(1.1, 5), PowerCache.pow(1.1, 5), 1e-12);
        assertEquals(0.25, PowerCache.pow(2, -2), 1e-12);
        assertEquals(2, PowerCache.getCacheSize());
        // 1098 more distinct powers leave the size at the 1000 cap; a further new power still
        // returns the right value without growing it.
        for (int i = 2; i < 1100; i++) PowerCache.pow(1.001, i);
        assertEquals(1000, PowerCache.getCacheSize());
        assertEquals(Math.pow(1.001, 1500), PowerCache.pow(1.001, 1500), 1e-9);
        assertEquals(1000, PowerCache.getCacheSize());
    }

    @Test
    void oldScalingIsLinearBelowOneAndPowerOnlyInPowerMode() {
        // The old scaling returns 1 for a level of 0 or below and for a rate this close to zero.
        assertEquals(1.0, DLMath.calculateScalingOld(0.2, 0, true));
        assertEquals(1.0, DLMath.calculateScalingOld(0.2, -3, false));
        assertEquals(1.0, DLMath.calculateScalingOld(1e-12, 5, true));
        // A rate below 1 stays linear even in power mode: 1 + 0.5 × 4 = 3.
        assertEquals(3.0, DLMath.calculateScalingOld(0.5, 4, true), 1e-12);
        // A rate above 1 uses rate^level only in power mode; linear mode grows by the excess over
        // 1, 1 + (1.1 - 1) × 5 = 1.5.
        assertEquals(Math.pow(1.1, 5), DLMath.calculateScalingOld(1.1, 5, true), 1e-12);
        assertEquals(1.5, DLMath.calculateScalingOld(1.1, 5, false), 1e-12);
    }

    @Test
    void runLaterWaitsTheGivenServerTicks(@TempDir Path world) {
        // With a delay of 2 the task has not run after one end-phase tick and has run once after
        // the second.
        DLMath.SERVER = new MinecraftServer(world);
        int[] ran = { 0 };
        DLMath.runLater(2, () -> ran[0]++);
        CommonEvents.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        assertEquals(0, ran[0]);
        CommonEvents.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        assertEquals(1, ran[0]);
    }
}
