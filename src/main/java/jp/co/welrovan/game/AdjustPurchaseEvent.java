/*
 * Maps a store product id string to a record holding that id, a short token string and a numeric
 * price, using three fixed catalogues held in static lists. Each of the three static getters
 * builds its own list on its first call, then scans it for an exact string match and returns the
 * matching record or null. The lists are independent: an id in one catalogue is not found by the
 * other two getters, so callers must pick the getter for the right product family. Records are
 * created only by the lookups here and read through the public getters. No setter is shown, so
 * entries do not change after construction.
 */
package jp.co.welrovan.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance pairs one product id with its token and price. The fields are assigned only in the
 * constructor.
 */
public class AdjustPurchaseEvent {

    /**
     * Lazily filled caches, one per catalogue. Null means the matching getter has not run yet;
     * once filled, each list is reused for every later lookup. list backs getPurchaseEvent,
     * sideStorylist backs getSideStoryPurchaseEvent and bonusStorylist backs
     * getBonusStoryPurchaseEvent.
     */
    private static List<AdjustPurchaseEvent> list, bonusStorylist, sideStorylist;

    /**
     * Looks up one of the eight base purchase products with a linear scan. An unknown id, an id
     * from another catalogue or a null id all yield null, because equals on a non-null stored id
     * returns false for null.
     */
    static AdjustPurchaseEvent getPurchaseEvent(String productId) {
        // The null check makes the table build only once; a second call skips straight to the scan
        // and sees the same entries.
        if (list == null) {
            list = new ArrayList<>();
            // Prices rise with the numeric suffix, from 120 for _001 to 9800 for _008. The int
            // literals widen to double, so 120 is stored as 120.0.
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_001", "tuxbr9", 120));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_002", "lpq2hu", 600));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_003", "phme9j", 1080));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_004", "ctkwai", 2000));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_005", "v2yfu8", 3000));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_006", "fqym04", 4800));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_007", "y41144", 6800));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_008", "1etoue", 9800));
        }
        // Iteration follows insertion order, so if two entries ever shared an id, the earlier one
        // would win.
        for (AdjustPurchaseEvent event : list) {
            // Matching is exact and case-sensitive: a trailing space or different letter case in
            // productId gives no match.
            if (event.getProductId().equals(productId)) return event;
        }
        // Null signals no match; callers must check for it before calling getAdjustToken or
        // getPrice.
        return null;
    }

    /**
     * Uses the same build-once-then-scan pattern as getPurchaseEvent, over sixteen side-story
     * products, each priced 360.
     */
    static AdjustPurchaseEvent getSideStoryPurchaseEvent(String productId) {
        if (sideStorylist == null) {
            sideStorylist = new ArrayList<>();
            // Ids follow _sidestory_<group>_<part>_1. Groups 3006, 3017, 3021, 3022 and 3025 each
            // list parts 1 to 3, while 3032 appears with part 3 only.
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3006_1_1", "kglqxz", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3006_2_1", "pecf85", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3006_3_1", "pakpjd", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3017_1_1", "wcm06e", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3017_2_1", "mn55ar", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3017_3_1", "av5erl", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3021_1_1", "bdpfa9", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3021_2_1", "gp7lgu", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3021_3_1", "fvq8sh", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3022_1_1", "psnl8j", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3022_2_1", "pu12cp", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3022_3_1", "klzi84", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3025_1_1", "8dkh4a", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3025_2_1", "88n5pa", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3025_3_1", "449oih", 360));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_sidestory_3032_3_1", "enf9rh", 360));
        }
        // The scan sees only this list, so a base or bonus id passed here returns null even though
        // it exists in another table.
        for (AdjustPurchaseEvent event : sideStorylist) {
            if (event.getProductId().equals(productId)) return event;
        }
        // Null here means no side-story entry matched; the other catalogues are not consulted as a
        // fallback.
        return null;
    }

    /**
     * Looks up one of 66 bonus-story products: 33 with ids containing _main_ priced 360 and 33
     * with _album_ priced 480. The list is built on the first call and scanned in order like the
     * other getters.
     */
    static AdjustPurchaseEvent getBonusStoryPurchaseEvent(String productId) {
        // Built on the first call only; later calls reuse these 66 entries without rebuilding.
        if (bonusStorylist == null) {
            bonusStorylist = new ArrayList<>();
            // The main entries are ordered by the numeric triple after _main_: first by the
            // leading number, then by the middle one, then by the last, e.g. 1_1_9, 1_3_22, 1_6_6,
            // 1_6_21.
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_1_9", "wj8jym", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_3_22", "dj55kn", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_6_6", "kiuwwc", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_6_21", "gjtnx1", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_8_1", "eu4lgy", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_9_6", "br890y", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_9_16", "icb8rl", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_11_23", "d4pd32", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_15_5", "70xctl", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_16_5", "uzhmvq", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_18_2", "krfgik", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_21_14", "40f0id", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_1_21_15", "dw6emf", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_1_18", "vuw8d0", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_3_15", "8dcpjm", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_6_5", "9mvo8u", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_9_4", "eudwv0", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_18_5", "4xjqjv", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_19_7", "22slo0", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_20_3", "vj3gat", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_2_22_4", "j1303u", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_1_12", "b3i7o9", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_2_7", "kpxbli", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_3_22", "86ntir", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_6_3", "3bdckv", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_6_19", "4umew8", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_9_3", "1q6ob5", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_15_11", "l1qjyd", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_16_14", "vkpxh1", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_17_9", "g7drkb", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_19_15", "6rxp38", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_21_2", "4sz87l", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_main_3_22_2", "88uiip", 360));
            // Each album entry repeats the numeric suffix of a main entry in the same order, e.g.
            // album_1_1_9 pairs with main_1_1_9. It has its own token and the higher price 480, so
            // the two are found and priced separately.
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_1_9", "xtljoz", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_3_22", "di902y", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_6_6", "s24t94", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_6_21", "iwu89d", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_8_1", "ksmmi2", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_9_6", "33wf4x", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_9_16", "s7tx6m", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_11_23", "c56szf", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_15_5", "m90rwk", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_16_5", "sj4v3g", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_18_2", "k1o68g", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_21_14", "xc10br", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_1_21_15", "xl2fql", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_1_18", "9ngd0e", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_3_15", "ye9tfa", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_6_5", "hb4ze3", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_9_4", "d7tfnl", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_18_5", "qurssi", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_19_7", "r09932", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_20_3", "245dc5", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_2_22_4", "a5ax06", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_1_12", "hajh2l", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_2_7", "i1bl3i", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_3_22", "s6s6o2", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_6_3", "aa7s78", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_6_19", "gipmvv", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_9_3", "8vnr4u", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_15_11", "prmxjp", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_16_14", "fmrq8j", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_17_9", "2lkxhv", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_19_15", "pzp15a", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_21_2", "mo0m84", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.desperatesituationauctionforeign_bonusstory_album_3_22_2", "3who28", 480));
        }
        // An exact id match on either a main or an album entry ends the scan. No prefix or suffix
        // matching links the paired ids, so a main id never returns its album entry.
        for (AdjustPurchaseEvent event : bonusStorylist) {
            if (event.getProductId().equals(productId)) return event;
        }
        // Null when no main or album entry matches, including for base or side-story ids.
        return null;
    }

    /**
     * productId is the key the static getters compare against; adjustToken is handed back to the
     * caller exactly as stored.
     */
    private String productId, adjustToken;
    /**
     * Held as a double even though every catalogue price is a whole number; getPrice returns e.g.
     * 360.0 for a main bonus story.
     */
    private double price;

    /**
     * Package-private, so only code in this package can create entries. Arguments are stored
     * without checks, so an entry built with a null productId would make the getters' equals call
     * throw a NullPointerException when the scan reaches it.
     */
    AdjustPurchaseEvent(String productId, String adjustToken, double price) {
        this.productId = productId;
        this.adjustToken = adjustToken;
        this.price = price;
    }

    /**
     * This value is the key every lookup in this class compares against with equals.
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Returns the token paired with this product id, as passed to the constructor.
     */
    public String getAdjustToken() {
        return adjustToken;
    }

    /**
     * Returns the price as given to the constructor; no conversion or rounding is applied here.
     */
    public double getPrice() {
        return price;
    }

}
