/*
 * Defines a common NeoForge config with four per-mob percentages at the top level and five
 * material weights inside a "weaponMaterials" section, then builds it into SPEC, which the main
 * class registers. Each getter reads the current value. The percentage getters divide by 100, so
 * 50.0 becomes 0.5 as the chance rolls expect. The weight getters return raw values, because the
 * weapon draw divides by their sum.
 */
package com.welberio.skeletonsword;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SkeletonSwordConfig {
    /**
     * Entries are added in field-initialization order: the percentages first, then the weights
     * from the static block.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * defineInRange keeps the value between 0.0 and 100.0, with a default of 50.0.
     */
    public static final ModConfigSpec.DoubleValue SKELETON_WOODEN_SWORD_PERCENT = BUILDER
            .comment(
                    "Chance percentage for newly spawned Skeletons to use a sword instead of a bow.",
                    "The config key keeps its original name for compatibility with existing config files.",
                    "0.0 disables this replacement. 100.0 makes every eligible Skeleton use a sword."
            )
            .defineInRange("skeletonWoodenSwordPercent", 50.0, 0.0, 100.0);

    public static final ModConfigSpec.DoubleValue STRAY_WOODEN_SWORD_PERCENT = BUILDER
            .comment(
                    "Chance percentage for newly spawned Strays to use a sword instead of a bow.",
                    "The config key keeps its original name for compatibility with existing config files.",
                    "0.0 disables this replacement. 100.0 makes every eligible Stray use a sword."
            )
            .defineInRange("strayWoodenSwordPercent", 50.0, 0.0, 100.0);

    public static final ModConfigSpec.DoubleValue BOGGED_WOODEN_SWORD_PERCENT = BUILDER
            .comment(
                    "Chance percentage for newly spawned Bogged to use a sword instead of a bow.",
                    "The config key keeps its original name for compatibility with existing config files.",
                    "0.0 disables this replacement. 100.0 makes every eligible Bogged use a sword."
            )
            .defineInRange("boggedWoodenSwordPercent", 50.0, 0.0, 100.0);

    /**
     * This value chooses axe versus sword for wither skeletons. Whether the weapon is replaced at
     * all depends on the stone sword check and the material weights.
     */
    public static final ModConfigSpec.DoubleValue WITHER_SKELETON_STONE_AXE_PERCENT = BUILDER
            .comment(
                    "Chance percentage for newly spawned Wither Skeletons to use an axe instead of a sword.",
                    "The config key keeps its original name for compatibility with existing config files.",
                    "0.0 makes every eligible Wither Skeleton use a sword. 100.0 makes every eligible Wither Skeleton use an axe."
            )
            .defineInRange("witherSkeletonStoneAxePercent", 50.0, 0.0, 100.0);

    /**
     * These fields are assigned in the static block so that they are defined between push and pop,
     * inside the subsection.
     */
    public static final ModConfigSpec.DoubleValue WOOD_WEIGHT;
    public static final ModConfigSpec.DoubleValue STONE_WEIGHT;
    public static final ModConfigSpec.DoubleValue GOLD_WEIGHT;
    public static final ModConfigSpec.DoubleValue IRON_WEIGHT;
    public static final ModConfigSpec.DoubleValue DIAMOND_WEIGHT;

    public static final ModConfigSpec SPEC;

    static {
        // push opens the "weaponMaterials" subsection and pop closes it, so every weight key is
        // nested under it.
        BUILDER.push("weaponMaterials");
        WOOD_WEIGHT = BUILDER
                .comment("Relative weight for wooden swords and axes. Set to 0.0 to disable wooden weapons.")
                .defineInRange("woodWeight", 40.0, 0.0, 100.0);
        STONE_WEIGHT = BUILDER
                .comment("Relative weight for stone swords and axes. Set to 0.0 to disable stone weapons.")
                .defineInRange("stoneWeight", 20.0, 0.0, 100.0);
        GOLD_WEIGHT = BUILDER
                .comment("Relative weight for golden swords and axes. Set to 0.0 to disable golden weapons.")
                .defineInRange("goldWeight", 20.0, 0.0, 100.0);
        IRON_WEIGHT = BUILDER
                .comment("Relative weight for iron swords and axes. Set to 0.0 to disable iron weapons.")
                .defineInRange("ironWeight", 15.0, 0.0, 100.0);
        // Each weight is capped at 100, so the total is at most 500, and only the ratios affect
        // the draw.
        DIAMOND_WEIGHT = BUILDER
                .comment(
                        "Relative weight for diamond swords and axes. Set to 0.0 to disable diamond weapons.",
                        "Weights are normalized automatically, so they do not need to add up to 100.",
                        "If every material weight is 0.0, no weapon replacement is performed."
                )
                .defineInRange("diamondWeight", 5.0, 0.0, 100.0);
        BUILDER.pop();

        // The spec is built only after every entry is defined. Values are read through it once it
        // is registered.
        SPEC = BUILDER.build();
    }

    /**
     * The private constructor prevents instances, because everything here is static.
     */
    private SkeletonSwordConfig() {
    }

    public static double getSkeletonWoodenSwordChance() {
        // For example, 25.0 percent returns 0.25.
        return SKELETON_WOODEN_SWORD_PERCENT.get() / 100.0;
    }

    public static double getStrayWoodenSwordChance() {
        return STRAY_WOODEN_SWORD_PERCENT.get() / 100.0;
    }

    public static double getBoggedWoodenSwordChance() {
        return BOGGED_WOODEN_SWORD_PERCENT.get() / 100.0;
    }

    public static double getWitherSkeletonStoneAxeChance() {
        return WITHER_SKELETON_STONE_AXE_PERCENT.get() / 100.0;
    }

    public static double getWoodWeight() {
        // Returns the raw weight with no normalization; the caller sums all five.
        return WOOD_WEIGHT.get();
    }

    public static double getStoneWeight() {
        return STONE_WEIGHT.get();
    }

    public static double getGoldWeight() {
        return GOLD_WEIGHT.get();
    }

    public static double getIronWeight() {
        return IRON_WEIGHT.get();
    }

    public static double getDiamondWeight() {
        return DIAMOND_WEIGHT.get();
    }
}
