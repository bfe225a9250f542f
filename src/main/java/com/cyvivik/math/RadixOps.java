package com.cyvivik.math;

/* -----------------------------------------------------------------------------
 * RadixOps – Scientific format of very large numbers (beyond float/double)
 Model:
 number = a × 10^b

 where

 a (coeff) → real value, normalized so that 1 ≤ |a| < 10 when a ≠ 0
 b (base) → integer exponent (order of magnitude)

 ------------------------------------------------------------
 External API:

 add(a1, b1, a2, b2), sub(a1, b1, a2, b2) → returns into (res_coef, res_base)

 mult(a1, b1, a2, b2), div(a1, b1, a2, b2) → returns into (res_coef, res_base)

 pow(a1, b1, y) (real y) → returns into (res_coef, res_base)

 powi(a1, b1, n) (integer n) → returns into (res_coef, res_base)

 computeUnit() → builds (res_unit, res_unit_coef) based on (res_coef, res_base)

 Architecture:
 • Public methods are thin wrappers; real logic in private *Core methods.


 ----------------------------------------------------------------------------- */
public final class RadixOps {

    /**
     * Every operation writes these shared static fields, so read the getters right after the call,
     * before any other call overwrites them. Unsynchronized concurrent calls share and overwrite
     * the same fields.
     */
    public static float getCoef()      { return res_coef; }
    public static int   getBase()      { return res_base; }
    public static String getUnit()     { return res_unit; }
    public static float getUnitCoef()  { return res_unit_coef; }

    /**
     * Adds two radix-form numbers.
     *
     * @param c1 first coefficient
     * @param b1 first exponent
     * @param c2 second coefficient
     * @param b2 second exponent
     */
    public static void add(float c1, int b1, float c2, int b2) {
        addCore(c1, b1, c2, b2);
    }

    /**
     * Subtracts the second radix-form number from the first.
     *
     * @param c1 first coefficient
     * @param b1 first exponent
     * @param c2 second coefficient
     * @param b2 second exponent
     */
    public static void sub(float c1, int b1, float c2, int b2) {
        // Subtraction is addition with the second coefficient negated.
        addCore(c1, b1, -c2, b2);
    }

    /**
     * Multiplies two radix-form numbers.
     *
     * @param c1 first coefficient
     * @param b1 first exponent
     * @param c2 second coefficient
     * @param b2 second exponent
     */
    public static void mult(float c1, int b1, float c2, int b2) {
        // For normalized inputs the product lies in [1, 100), so at most one decade is carried
        // into the exponent.
        setNormalized(c1 * c2, satAdd(b1, b2));
    }

    /**
     * Divides the first radix-form number by the second.
     *
     * @param c1 first coefficient
     * @param b1 first exponent
     * @param c2 second coefficient
     * @param b2 second exponent
     */
    public static void div(float c1, int b1, float c2, int b2) {
        // Only an exact zero divisor is rejected. A NaN divisor propagates NaN.
        if (c2 == 0f) throw new ArithmeticException("Division by zero");
        setNormalized(c1 / c2, satSub(b1, b2));
    }

    /**
     * Raises a radix-form number to a real power.
     *
     * @param c1 coefficient
     * @param b1 exponent
     * @param y power
     */
    public static void pow(float c1, int b1, float y) {
        powCore(c1, b1, y);
    }

    /**
     * Raises a radix-form number to an integer power.
     *
     * @param c1 coefficient
     * @param b1 exponent
     * @param n power
     */
    public static void powi(float c1, int b1, int n) {
        powIntCore(c1, b1, n);
    }

    /**
     * Builds a radix-form number from an explicit coefficient/base pair.
     *
     * @param coeff coefficient
     * @param base exponent
     */
    public static void normalize(float coeff, int base) {
        setNormalized(coeff, base);
    }

    /**
     * Builds a radix-form number from an int.
     *
     * @param x source value
     */
    public static void normalizeInt(int x) {
        if (x == 0) { res_coef = 0f; res_base = 0; return; }

        // Widening to long before abs keeps Integer.MIN_VALUE positive.
        long ax = Math.abs((long)x);
        int d = decimalShift(ax);

        // The int is converted to float, so values above 2^24 lose low digits. For example, 12345
        // gives d = 4 and c ≈ 1.2345. The loops below repair rounding that lands at 10 or just
        // under 1.
        float c = x * pow10NegSmall(d);  // représentation canonique

        int b = d;
        float ac = Math.abs(c);
        while (ac >= 10f) { c *= 0.1f; b++; ac = Math.abs(c); }
        while (ac > 0f && ac < 1f) { c *= 10f; b--; ac = Math.abs(c); }

        res_coef = c; res_base = b;
    }

    /**
     * Builds a radix-form number from a float.
     *
     * @param x source value
     */
    public static void normalizeFloat(float x) {
        setNormalized(x, 0);
    }

    /**
     * Builds a radix-form number from a long.
     *
     * @param x source value
     */
    public static void normalizeLong(long x) {
        if (x == 0) { res_coef = 0f; res_base = 0; return; }

        // For Long.MIN_VALUE the absolute value stays negative, so d is 0 and the decade loops
        // below do all the scaling.
        long ax = Math.abs(x);
        int d = decimalShift(ax);

        float c = x * pow10NegSmall(d);  // représentation canonique

        int b = d;
        float ac = Math.abs(c);
        while (ac >= 10f) { c *= 0.1f; b++; ac = Math.abs(c); }
        while (ac > 0f && ac < 1f) { c *= 10f; b--; ac = Math.abs(c); }

        res_coef = c; res_base = b;
    }

    // Suffixes up to Vigintillion (10^63); larger groups are composed from the last suffix.
    private static final String[] UNITS = {
            "","K","M","B","T","Qa","Qi","Sx","Sp","Oc",
            "No","Dc","Ud","Dd","Td","Qad","Qid","Sxd","Spd","Ocd","Nod","Vg"
    };

    private static final int STEP = 3; // thousands
    private static final int GMAX = UNITS.length - 1;  // 21

    private static void composeSuffix(int group) {
        // Group 0 leaves res_unit untouched, so callers reset it to "" first.
        if (group <= 0) return;
        // Groups past the table compose from "Vg". Group 21 gives "Vg" and group 45 gives "Vg^2
        // B".
        int q = group / GMAX;
        int r = group % GMAX;

        StringBuilder sb = new StringBuilder();
        if (q > 0) {
            sb.append(UNITS[GMAX]);
            if (q > 1) sb.append("^").append(q);
        }
        if (r > 0) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(UNITS[r]);
        }
        res_unit = sb.toString();
    }

    /**
     * Builds a human-friendly suffix/value pair from the current state.
     */
    public static void computeUnit() {
        // Both outputs are reset first, so a zero coefficient yields ("", 0).
        res_unit = "";
        res_unit_coef = 0f;

        if (res_coef == 0f) return;

        // Negative exponents get no suffix. Their whole exponent stays in the coefficient, e.g.
        // 5e-2 becomes 0.05 with "".
        int group = (res_base >= 0 ? (res_base / STEP) : 0);

        // For base >= 0 the residual is 0..2. For example, 1.5e7 gives group 2 ("M"), residual 1,
        // value 15.0.
        int residual = res_base - group * STEP;
        // The power is taken in double. Only the cast back to float at the end can round.
        double coef = (double) res_coef * Math.pow(10.0, residual);

        composeSuffix(group);
        res_unit_coef =(float)coef;
    }

    /**
     * Builds a human-friendly suffix/value pair from an external coefficient/base pair.
     *
     * @param coef coefficient to format
     * @param base associated exponent
     */
    public static void computeUnit(double coef, int base) {
        res_unit = "";
        res_unit_coef = 0f;

        if (coef == 0) return;

        int group = (base >= 0 ? (base / STEP) : 0);

        int residual = base - group * STEP;
        coef *= Math.pow(10.0, residual);

        composeSuffix(group);
        res_unit_coef = (float)coef;
    }

    // ==========================================================================
    //  Main scientific coefficient and exponent values
    // ==========================================================================

    /** Mantissa of the internal radix-form number. */
    private static float res_coef = 0f;

    /** Exponent base of the internal radix-form number. */
    private static int res_base = 0;

    /** User-facing suffix such as K, M, B or a composed suffix. */
    private static String res_unit = "";

    /** Scaled mantissa associated with {@link #res_unit}. */
    private static float res_unit_coef = 0f;

    // ==========================================================================
    //  Core of normalization and fast powers of ten
    // ==========================================================================

    /** Exact powers of ten for the canonical range [10^0 .. 10^18]. */
    private static final long[] POW10 = {
            1L, 10L, 100L, 1_000L, 10_000L, 100_000L, 1_000_000L, 10_000_000L,
            100_000_000L, 1_000_000_000L, 10_000_000_000L, 100_000_000_000L,
            1_000_000_000_000L, 10_000_000_000_000L, 100_000_000_000_000L,
            1_000_000_000_000_000L, 10_000_000_000_000_000L, 100_000_000_000_000_000L,
            1_000_000_000_000_000_000L
    };

    /**
     * Fast approximation of `floor(log10(a))` for a positive {@code long}.
     * After approximation, adjust down once if `a < POW10[d]`.
     */
    static int decimalShift(long a) {
        // Non-positive input yields 0. This includes Math.abs(Long.MIN_VALUE), which stays
        // negative.
        if (a <= 0) return 0;
        // floor(log10 2 × bitLength)
        int t = (int) ((64 - Long.numberOfLeadingZeros(a)) * 1233L >>> 12);
        // The bit-length estimate (1233/4096 ≈ log10 2) can be one too high. For example, a = 999
        // has 10 bits, 10*1233 >>> 12 = 3, and 999 < 1000 lowers it to 2. Long.MAX_VALUE gives
        // index 18, the last POW10 entry.
        if (a < POW10[t]) t--;
        return t;
    }

    /** Fast power 10^(-d) for small {@code d}, then fallback to Math.pow. */
    private static float pow10NegSmall(int d) {
        switch (d) {
            case 0:  return 1f;
            case 1:  return 1e-1f;
            case 2:  return 1e-2f;
            case 3:  return 1e-3f;
            case 4:  return 1e-4f;
            case 5:  return 1e-5f;
            case 6:  return 1e-6f;
            case 7:  return 1e-7f;
            case 8:  return 1e-8f;
            case 9:  return 1e-9f;
            case 10: return 1e-10f;
            case 11: return 1e-11f;
            case 12: return 1e-12f;
            case 13: return 1e-13f;
            case 14: return 1e-14f;
            case 15: return 1e-15f;
            case 16: return 1e-16f;
            case 17: return 1e-17f;
            case 18: return 1e-18f;
            default: return (float) Math.pow(10.0, -d);
        }
    }

    // ==========================================================================
    //  Main core operations (public wrappers call these)
    // ==========================================================================

    // ==================================================================
    // addCore
    // - Add two numbers in scientific format:
    //     o1 = c1 × 10^b1
    //     o2 = c2 × 10^b2
    // - Align the smaller exponent to the larger one and add mantissas,
    //   then normalize the result via setNormalized(...).
    // - d = (b1 - b2) tells how many decades separate the two exponents:
    //     • if d > 12, the second operand has a negligible effect → shortcut to o1
    //     • otherwise the smaller mantissa is scaled by 10^(-d)

    /* --------------------------- Addition/Subtraction --------------------------- */
    private static final int MAX_DECADE_GAP = 12;
    private static void addCore(float c1, int b1, float c2, int b2) {
        // A zero operand returns the other one unchanged. setNormalized turns a zero result into
        // (0, 0).
        if (c1 == 0f) { setNormalized(c2, b2); return; }
        if (c2 == 0f) { setNormalized(c1, b1); return; }

        if (b1 == b2) { setNormalized(c1 + c2, b1); return; }

        if (b1 > b2) {
            int d = b1 - b2;
            // A float carries about 7 decimal digits, so beyond 12 decades the smaller term cannot
            // change the sum.
            if (d > MAX_DECADE_GAP) { setNormalized(c1, b1); return; }
            setNormalized(c1 + c2 * pow10NegSmall(d), b1);
        } else {
            int d = b2 - b1;
            if (d > MAX_DECADE_GAP) { setNormalized(c2, b2); return; }
            setNormalized(c1 * pow10NegSmall(d) + c2, b2);
        }
    }

    // --------------------------------------------------------------------------
    //  Normalization: ensures canonical representation
    //  Rules:
    //    - If c == 0        → (0, 0)
    //    - If c is NaN/±Inf → (c, 0)
    //    - Canonical range: 1 ≤ |x| < 10
    //    - When exponent moves, update base by the same amount:
    //        x = c * 10^b   ⇒   after x = x / 10^Δ  we do b = b + Δ
    //  Strategy:
    //    1) estimate the decimal magnitude and scale by the matching power of ten
    //    2) fine-tune by single decades
    // --------------------------------------------------------------------------
    /**
     * Normalizes a coefficient/exponent pair into the canonical form 1 <= |coef| < 10.
     *
     * @param c candidate coefficient
     * @param b candidate exponent
     */
    public static void setNormalized(float c, int b) {
        // Zero is canonical as (0, 0). NaN and infinities keep their value and get base 0, so
        // callers must check the coefficient rather than the base.
        if (c == 0f || Float.isNaN(c) || Float.isInfinite(c)) {
            res_coef = c; res_base = 0; return;
        }

        // Step 1: estimate decimal magnitude and bring into [1..10) by powers of 10
        int shift = decimalMagnitude(c);    // floor(log10(|c|)) obtenue rapidement
        // decimalMagnitude can miss by one decade through float rounding. The single-decade loops
        // below absorb that error.
        c = mulPow10(c, -shift);            // c = c / 10^shift
        // The exponent moves with the coefficient so c*10^b is unchanged. It saturates at int
        // limits instead of wrapping.
        b = satAdd(b, shift);               // maintain c*10^b

        // Step 2: fine adjustment: keep multiplying/dividing by 10 until range is valid
        float ac = Math.abs(c);
        while (ac >= 10f) { c *= 0.1f; b = satAdd(b,1); ac = Math.abs(c); }
        while (ac >  0f && ac < 1f) { c *= 10f;  b = satSub(b,1); ac = Math.abs(c); }

        res_coef = c; res_base = b;
    }

    // ==========================================================================
    //  Magnitude helpers
    // ==========================================================================
    /**
     * Returns floor(log10(|x|)) of a float by repeated scaling,
     * first in steps of 10^8, then in single decades.
     * Assumes:
     *     |x| is a finite non-zero float here
     */
    private static int decimalMagnitude(float x) {
        float a = Math.abs(x);
        int s = 0;
        if (a >= 1f) {
            while (a >= 1e8f)  { a *= 1e-8f;  s += 8; }
            while (a >= 10f)   { a *= 0.1f;   s += 1; }
        } else {
            while (a > 0f && a < 1e-8f) { a *= 1e8f; s -= 8; }
            while (a > 0f && a < 1f)    { a *= 10f;  s -= 1; }
        }
        return s;
    }

    /**
     * Multiply x by 10^k using binary exponentiation: scales (10, 100, 10^4, ... 10^32).
     * - Only the bits up to 32 of |k| are applied, which covers the float exponent range.
     * - No loops; branches remain limited and predictable.
     */
    private static float mulPow10(float x, int k) {
        if (k == 0) return x;
        if (k > 0) {
            // The bits 32..1 cover |k| up to 63, more than the float decade range (about -45..38).
            // Applying the largest factor first brings subnormals into normal range early.
            if ((k & 32) != 0) x *= 1e32f;
            if ((k & 16) != 0) x *= 1e16f;
            if ((k &  8) != 0) x *= 1e8f;
            if ((k &  4) != 0) x *= 1e4f;
            if ((k &  2) != 0) x *= 1e2f;
            if ((k &  1) != 0) x *= 1e1f;
        } else {
            k = -k;
            if ((k & 32) != 0) x *= 1e-32f;
            if ((k & 16) != 0) x *= 1e-16f;
            if ((k &  8) != 0) x *= 1e-8f;
            if ((k &  4) != 0) x *= 1e-4f;
            if ((k &  2) != 0) x *= 1e-2f;
            if ((k &  1) != 0) x *= 1e-1f;
        }
        return x;
    }

    /**
     * Converts a radix-form number to a float.
     * (May overflow to Infinity if the exponent is too large.)
     * returns the float value of c × 10^b
     */
    public static float toFloat(float c, int b) { return (float)(c * Math.pow(10.0, b)); }

    // ==========================================================================
    //  Power: explicit real exponent (y)
    //      (c × 10^b)^y = 10^( y*log10(c) + y*b )
    // ==========================================================================
    /**
     * Core version for a real power `y`.
     *
     * - Compute total = y*log10(|c|) + y*b and split it into integer part and fraction
     * - The integer part becomes the base, 10^fraction the coefficient
     * - A negative coefficient requires a near-integer y; an odd y keeps the sign negative.
     */
    private static void powCore(float c, int b, float y) {
        // y == 0 returns 1 even when c is 0.
        if (y == 0.0f) { setNormalized(1f, 0); return; }
        // A zero base gives 0 for a positive power and +Infinity for a negative one.
        if (c == 0.0f) { setNormalized(y > 0f ? 0f : Float.POSITIVE_INFINITY, 0); return; }

        final double yd = y;
        final boolean yIsInt = isNearInteger(yd);
        // A negative coefficient with a non-integer power has no real result and yields NaN.
        if (c < 0f && !yIsInt) { setNormalized(Float.NaN, 0); return; }

        double log10c = Math.log10(Math.abs((double)c));
        // This is computed in double so y*b cannot overflow. For example, c=2, b=3, y=2 gives
        // 2*0.30103 + 6 = 6.602, so base 6, coefficient 10^0.602 ≈ 4, i.e. 4e6.
        double total  = yd * log10c + yd * b;

        double eint = Math.floor(total);
        double frac = total - eint;

        // eint is already floored, so the cast is exact inside int range. Outside it the base
        // saturates, and a NaN total casts to 0.
        int newBase = clampToIntFloor(eint);
        // frac is in [0, 1), so the coefficient is in [1, 10). setNormalized corrects the case
        // where rounding reaches 10.
        float newCoeff = (float)Math.pow(10.0, frac);

        // The parity comes from y rounded to the nearest integer, which isNearInteger accepted
        // within 1e-7.
        if (c < 0f && (Math.round(yd) & 1L) != 0L) newCoeff = -newCoeff;

        setNormalized(newCoeff, newBase);
    }

    // ==========================================================================
    //  Power: explicit integer exponent (n)
    // ==========================================================================
    /**
     * Core version for an integer power `n`.
     *
     * Uses the same log10 factorization as powCore.
     */
    private static void powIntCore(float c, int b, int n) {
        // n == 0 returns 1 even when c is 0.
        if (n == 0) { setNormalized(1f, 0); return; }
        if (c == 0f) { setNormalized(n > 0 ? 0f : Float.POSITIVE_INFINITY, 0); return; }

        final double yd = n;
        double log10c = Math.log10(Math.abs((double)c));
        double total  = yd * log10c + yd * b;

        double eint = Math.floor(total);
        double frac = total - eint;          // [0,1)

        int newBase    = clampToIntFloor(eint);
        float newCoeff = (float)Math.pow(10.0, frac);

        if (c < 0f && (n & 1) != 0) newCoeff = -newCoeff;  // odd power preserves sign

        setNormalized(newCoeff, newBase);
    }

    // ==========================================================================
    //  Safe helpers (saturating arithmetic, integer checks)
    // ==========================================================================
    private static boolean isNearInteger(double x) {
        double n = Math.rint(x); // round to nearest
        // A value within 1e-7 of an integer counts as that integer.
        return Math.abs(x - n) <= 1e-7; // tolerance in pow()
    }

    private static int clampToIntFloor(double x) {
        if (x > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (x < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return (int) x;
    }

    private static int satAdd(int a, int b) {
        long s = (long) a + (long) b;
        if (s > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (s < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return (int) s;
    }

    private static int satSub(int a, int b) {
        long s = (long) a - (long) b;
        if (s > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (s < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return (int) s;
    }

    // =====================================================================
    //  Scaling application: apply a per-level value at a given level
    // ---------------------------------------------------------------------
    /**
     * Compute the scaling factor from a "per-level" value `bonusByLevel` at `level`.
     *
     * If `isMultiplicative` = true:
     *    factor = bonusByLevel ^ level
     *    normalize(bonusByLevel) then powi(level).
     *
     * If `isMultiplicative` = false (linear):
     *    factor = 1 + bonusByLevel * level
     *    Use normalize(factor), a single scientific normalization.
     *
     * - level <= 0 → (1, 0).
     * - NaN/±Inf: normalize keeps NaN/±Inf with base 0.
     *
     * @param bonusByLevel per-level value
     * @param level applied level
     * @param isMultiplicative true for compound mode, false for linear mode
     */
    public  static void calculateScaling(final double bonusByLevel, final int level,final boolean isMultiplicative) {
        // Any non-positive level gives a factor of exactly 1.
        if (level <= 0) { normalize(1f, 0); return; }

        if (isMultiplicative) {
            // The value is cast to float before normalizing, so digits beyond float precision are
            // lost.
            normalize((float)bonusByLevel, 0);
            // This reads the result of the normalize call just above and must stay right after it.
            // For example, 1.1 at level 10 gives about 2.5937.
            powi(getCoef(), getBase(),level);
        } else {
            // The linear factor is computed in double before the cast. For example, 0.1 at level 5
            // gives 1.5.
            normalize((float) (1.0 + bonusByLevel * level), 0);
        }
    }

    // ==========================================================================
    //  Quick ordering helper (no exceptions)
    // ==========================================================================
    /**
     * Compare: is c1*10^b1 >= c2*10^b2 ?
     * - Handles zeros and mixed signs quickly.
     * - Compares exponents when they differ.
     * - Otherwise compares the coefficients.
     */
    static boolean ge(float c1, int b1, float c2, int b2) {
        if (c1 == 0f && c2 == 0f) return true;
        if (c1 == 0f) return c2 <= 0f;
        if (c2 == 0f) return c1 >= 0f;
        boolean pos1 = c1 > 0f, pos2 = c2 > 0f;
        if (pos1 != pos2) return pos1; // + is >= -
        // same sign
        if (b1 != b2) return pos1 ? (b1 > b2) : (b1 < b2);
        // With equal exponents, a plain coefficient comparison is correct for both signs.
        return c1 >= c2;
    }
}
