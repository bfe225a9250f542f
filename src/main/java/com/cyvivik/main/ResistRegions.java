/*
 * Keeps, for each player, a list of circular regions that are created and grown where the player
 * kills, and reports the largest weight among the regions that contain the player. The list lives
 * in CACHE from the first list call until logout. It is read from the player's persistent data
 * when loaded, written back by flushToPD on logout, and copied to the new player object on Clone.
 * Kill counts exist only in memory and start again at 0 after a reload.
 */
package com.cyvivik.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvivik")
public final class ResistRegions {
    private static final String KEY = "cyvivik_resist_list";
    private static final String DECREASE_KEY = "cyvivik_resist_decrease";

    /**
     * A region's radius is getInitialRegion() plus getRegionIncreasePerWeight() times weight,
     * computed the same way in bumpOnKill and getWeight. kills counts the hits since the last
     * weight step.
     */
    public static final class ResistRegion {
        public int cx;
        public int cz;
        public double weight;
        public int kills;
        public ResistRegion(int cx, int cz, double weight, int kills) {
            this.cx = cx;
            this.cz = cz;
            this.weight = weight;
            this.kills = kills;
        }
    }

    private static final Map<UUID, ArrayList<ResistRegion>> CACHE = new HashMap<>();

    private static ArrayList<ResistRegion> list(ServerPlayer p) {
        // Built once per UUID. The compound-list form is used if it is present and non-empty.
        // Otherwise each int array of length 3 or more gives cx, cz and an integer weight; shorter
        // arrays are skipped and extra elements are ignored.
        return CACHE.computeIfAbsent(p.m_20148_(), id -> {
            ArrayList<ResistRegion> out = new ArrayList<>();
            // Try ListTag(Compound)
            ListTag lc = p.getPersistentData().m_128437_(KEY, 10);
            if (!lc.isEmpty()) {
                for (int i = 0; i < lc.size(); i++) {
                    CompoundTag t = lc.m_128728_(i);
                    out.add(new ResistRegion(t.m_128451_("cx"), t.m_128451_("cz"), t.m_128459_("w"),0));
                }
                return out;
            }
            // Fallback ListTag(IntArray) for {cx, cz, weight}
            ListTag li = p.getPersistentData().m_128437_(KEY, 11);
            for (int i = 0; i < li.size(); i++) {
                int[] a = ((IntArrayTag) li.get(i)).m_128648_();
                if (a.length >= 3) out.add(new ResistRegion(a[0], a[1], a[2],0));
            }
            return out;
        });
    }

    /**
     * Always writes the compound form, so a list stored as int arrays is replaced on the first
     * flush. kills is not written.
     */
    private static void flushToPD(ServerPlayer p) {
        ListTag L = new ListTag();
        for (ResistRegion r : list(p)) {
            CompoundTag t = new CompoundTag();
            t.m_128405_("cx", r.cx);
            t.m_128405_("cz", r.cz);
            t.m_128347_("w", r.weight);
            L.add(t);
        }
        p.getPersistentData().m_128365_(KEY, L);
    }


    /**
     * Only the first region in list order that contains the point counts, and the boundary is
     * inclusive. Example with n = 3 and maxW = 5: weight 2 with kills 2 moves to kills 3, so
     * weight becomes 3 and kills 0. At weight 5, kills keeps rising and is never reset. A hit on
     * any region except index 0, the newest, adds 1 to the DECREASE_KEY counter.
     */
    public static void bumpOnKill(ServerPlayer p) {
        int px = p.m_146903_();
        int pz = p.m_146907_();
        double incPerW = CyviVikMod.getRegionIncreasePerWeight();
        int n = CyviVikMod.getKillToUpdateWeight();
        double maxW = CyviVikMod.getMaxWeight();

        ArrayList<ResistRegion> L = list(p);
        boolean found = false;
        for (int i = 0;i < L.size();i++) {
            // Widened to long so the squared distance is not computed in int.
            long dx = (long) px - L.get(i).cx;
            long dz = (long) pz - L.get(i).cz;
            double radius = CyviVikMod.getInitialRegion() + incPerW * L.get(i).weight;
            if ((dx * dx + dz * dz <= radius * radius)) {
                found = true;
                L.get(i).kills++;
                if (L.get(i).kills >= n) {
                    if (L.get(i).weight < maxW) {
                        L.get(i).weight = Math.min(maxW, L.get(i).weight + 1);
                        L.get(i).kills=0;
                    }
                }
                    if (i != 0)
                    {
                        p.getPersistentData().m_128405_(DECREASE_KEY,(p.getPersistentData().m_128441_(DECREASE_KEY) ? p.getPersistentData().m_128451_(DECREASE_KEY) + 1 : 1));
                    }
                break;
            }
        }
        // On a miss, every weight drops by counter × getWeightDecreasePerUpdate; a counter of 2
        // with 0.5 takes 1.0 off each. The counter is then zeroed, and the lowest-weight region is
        // evicted repeatedly, the earliest one on ties, until the list is shorter than
        // getRegionListSize. Finally a weight-0 region centred on the player goes to index 0.
        if (!found) {
            for (int i = 0;i < L.size();i++)
                L.get(i).weight-=(p.getPersistentData().m_128451_(DECREASE_KEY)*CyviVikMod.getWeightDecreasePerUpdate());
            p.getPersistentData().m_128405_(DECREASE_KEY,0);
            while (L.size() >= CyviVikMod.getRegionListSize()) {
                int minIdx = 0;
                double minW = L.get(0).weight;
                for (int i = 1; i < L.size(); i++) {
                    double w = L.get(i).weight;
                    if (w < minW) {
                        minW = w;
                        minIdx = i;
                    }
                }
                L.remove(minIdx);
            }
            L.add(0,new ResistRegion(px, pz, 0,0));
        }
    }

    /**
     * Read-only. best starts at 0.0, so with no containing region, or only ones of weight 0 or
     * less, the result is 0.0.
     */
    public static double getWeight(ServerPlayer p) {
        int px = p.m_146903_();
        int pz = p.m_146907_();
        double incPerW = CyviVikMod.getRegionIncreasePerWeight();
        double best = 0.0;
        for (ResistRegion r : list(p)) {
            long dx = (long) px - r.cx;
            long dz = (long) pz - r.cz;
            double radius = CyviVikMod.getInitialRegion() + incPerW * r.weight;
            if (dx*dx + dz*dz <= radius * radius) best = Math.max(best, r.weight);
        }
        return best;
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        ServerPlayer p = (ServerPlayer) e.getEntity();
        // Flushing before the entry is removed keeps the in-memory changes. The next list call
        // reloads from persistent data.
        flushToPD(p);
        CACHE.remove(p.m_20148_());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        // Only KEY is carried over, not DECREASE_KEY. Nothing happens when the original holds no
        // list under KEY.
        Tag tag = e.getOriginal().getPersistentData().m_128423_(KEY);
        if (tag instanceof ListTag list) {
            e.getEntity().getPersistentData().m_128365_(KEY, list.m_6426_());
        }
    }
}
