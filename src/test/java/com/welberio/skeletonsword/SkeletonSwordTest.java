/*
 * Runs the mod outside the game by playing the loader's and the game's part. Each test writes the
 * common TOML config into a fresh temporary folder and constructs SkeletonSword on it. It then
 * posts join or damage events on the shared NeoForge.EVENT_BUS and checks the held item or the
 * effects a target received. The nine config values always go in one order: four percentages for
 * skeleton, stray, bogged and wither skeleton, then five weights for wood, stone, gold, iron and
 * diamond. startMod has to come before any event in a test, since the expected results depend on
 * the values it writes; SERVER and the item arrays are static and shared by every test.
 */
package com.welberio.skeletonsword;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkeletonSwordTest {
    /**
     * The first four values are percentages, which the getters report as fractions (10 becomes
     * 0.1); the last five sit under the weaponMaterials table, and each %s takes the startMod
     * argument at the same position.
     */
    private static final String CONFIG = """
            skeletonWoodenSwordPercent = %s
            strayWoodenSwordPercent = %s
            boggedWoodenSwordPercent = %s
            witherSkeletonStoneAxePercent = %s
            [weaponMaterials]
            woodWeight = %s
            stoneWeight = %s
            goldWeight = %s
            ironWeight = %s
            diamondWeight = %s
            """;
    /**
     * A server level; tests pass a new Level(true) only where they need a client side that must
     * not be rolled.
     */
    private static final Level SERVER = new Level(false);
    /**
     * Ordered wood, stone, gold, iron, diamond like the five weights, so index i is the item that
     * weight i alone selects.
     */
    private static final Item[] SWORDS = {Items.WOODEN_SWORD, Items.STONE_SWORD, Items.GOLDEN_SWORD, Items.IRON_SWORD, Items.DIAMOND_SWORD};
    private static final Item[] AXES = {Items.WOODEN_AXE, Items.STONE_AXE, Items.GOLDEN_AXE, Items.IRON_AXE, Items.DIAMOND_AXE};

    /**
     * JUnit gives each test its own folder, so a config written by one test never reaches the
     * next.
     */
    @TempDir
    Path configDir;

    /** Writes the four percentages and five weights to the config file and starts the mod, as the loader does. */
    private void startMod(Double... values) throws IOException {
        // The cast spreads the varargs array as format arguments; fewer than nine values makes
        // formatted throw MissingFormatArgumentException, and doubles print as 100.0 or 0.0.
        Files.writeString(configDir.resolve("skeleton_sword-common.toml"), CONFIG.formatted((Object[]) values));
        // A fresh mod bus on each call, while NeoForge.EVENT_BUS is the one static bus the events
        // below go through; the file name must match what the stub ModContainer resolves, or the
        // values written above are not the ones read.
        new SkeletonSword(BusBuilder.builder().build(), new ModContainer(SkeletonSword.MODID, configDir));
    }

    /**
     * Every chance at 100 and iron as the only nonzero weight, so any mob that is rolled ends up
     * with an iron weapon, and anything else keeps its item.
     */
    private void startModAtFullChanceWithIronOnly() throws IOException {
        startMod(100.0, 100.0, 100.0, 100.0, 0.0, 0.0, 0.0, 1.0, 0.0);
    }

    /**
     * The item is equipped before the join event because the listener reads and replaces the
     * main-hand stack; level and loadedFromDisk let tests reach the cases that must not roll.
     */
    private static Mob join(EntityType<?> type, Item held, Level level, boolean loadedFromDisk) {
        Mob mob = new Mob(type, level);
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(held));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, level, loadedFromDisk));
        return mob;
    }

    private static Item spawnHolding(EntityType<?> type, Item held) {
        return join(type, held, SERVER, false).getMainHandItem().item();
    }

    /**
     * A new player target on each call, so no effect from an earlier hit can show up.
     */
    private static List<MobEffectInstance> hit(Entity attacker, Entity directEntity, Level level, float damage) {
        LivingEntity target = new LivingEntity(EntityType.PLAYER, level);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(target, new DamageSource(attacker, directEntity), damage));
        // Copied into a List because List.equals only matches other lists, and the stub returns
        // its map's values() view.
        return List.copyOf(target.getActiveEffects());
    }

    @Test
    void configFileValuesReachTheGetters() throws IOException {
        // Percentages 10 to 40 must come back divided by 100, weights unchanged.
        startMod(10.0, 20.0, 30.0, 40.0, 1.0, 2.0, 3.0, 4.0, 5.0);

        assertEquals(List.of(0.1, 0.2, 0.3, 0.4, 1.0, 2.0, 3.0, 4.0, 5.0), List.of(
                SkeletonSwordConfig.getSkeletonWoodenSwordChance(), SkeletonSwordConfig.getStrayWoodenSwordChance(),
                SkeletonSwordConfig.getBoggedWoodenSwordChance(), SkeletonSwordConfig.getWitherSkeletonStoneAxeChance(),
                SkeletonSwordConfig.getWoodWeight(), SkeletonSwordConfig.getStoneWeight(), SkeletonSwordConfig.getGoldWeight(),
                SkeletonSwordConfig.getIronWeight(), SkeletonSwordConfig.getDiamondWeight()));
    }

    @Test
    void eachSkeletonTypeSwapsItsBowForASwordByItsOwnChance() throws IOException {
        List<EntityType<Mob>> family = List.of(EntityType.SKELETON, EntityType.STRAY, EntityType.BOGGED);
        // For index s only chance s is 100 and only weight 4+s is 1; e.g. s=1 sets the stray
        // chance and the stone weight, so only the stray should swap, to SWORDS[1], the stone
        // sword.
        for (int swapping = 0; swapping < family.size(); swapping++) {
            Double[] values = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
            values[swapping] = 100.0;
            values[4 + swapping] = 1.0;
            startMod(values);

            for (EntityType<Mob> type : family) {
                // Types whose own chance is 0 must keep the bow although a weight is set, which
                // shows each type reads its own chance.
                Item expected = type == family.get(swapping) ? SWORDS[swapping] : Items.BOW;
                assertEquals(expected, spawnHolding(type, Items.BOW), type.name());
            }
        }
    }

    @Test
    void witherSkeletonStoneSwordBecomesAnAxeOrASwordOfEveryWeightedMaterial() throws IOException {
        // With the axe chance at 100 every wither skeleton should get an axe, at 0 a sword; equal
        // weights must let all five materials appear in each case.
        startMod(0.0, 0.0, 0.0, 100.0, 1.0, 1.0, 1.0, 1.0, 1.0);
        assertEquals(Set.of(AXES), drawsOfWitherSkeletons());
        startMod(0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0, 1.0);
        assertEquals(Set.of(SWORDS), drawsOfWitherSkeletons());
    }

    /** What 500 wither skeletons hold after joining; one of five equal weights is missed with odds of 1e-48. */
    private static Set<Item> drawsOfWitherSkeletons() {
        // A set keeps only distinct items, so the assertion checks which materials appear, not how
        // often.
        return Stream.generate(() -> spawnHolding(EntityType.WITHER_SKELETON, Items.STONE_SWORD)).limit(500)
                .collect(Collectors.toSet());
    }

    @Test
    void strayMeleeHitSlowsAndBoggedMeleeHitPoisons() throws IOException {
        startModAtFullChanceWithIronOnly();
        Mob stray = new Mob(EntityType.STRAY, SERVER);
        Mob bogged = new Mob(EntityType.BOGGED, SERVER);

        // Causer and direct entity are the same mob, the melee case: slowness for 200 ticks from
        // the stray, poison for 80 from the bogged, each at amplifier 0.
        assertEquals(List.of(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 0)), hit(stray, stray, SERVER, 2.0F));
        assertEquals(List.of(new MobEffectInstance(MobEffects.POISON, 80, 0)), hit(bogged, bogged, SERVER, 2.0F));
    }

    @Test
    void otherMobsOtherItemsRejoinsLoadedMobsAndClientSpawnsAreNotRolled() throws IOException {
        startModAtFullChanceWithIronOnly();
        // The first join turns the bow into an iron sword; equipping a bow again and posting a
        // second join must leave it, so a mob is rolled at most once.
        Mob rolled = join(EntityType.SKELETON, Items.BOW, SERVER, false);
        rolled.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(rolled, SERVER, false));

        assertEquals(Items.BOW, rolled.getMainHandItem().item());
        // Each remaining line changes one condition from a rolled spawn: loaded from disk, a
        // client level, a zombie, a skeleton not holding a bow, a wither skeleton not holding a
        // stone sword.
        assertEquals(Items.BOW, join(EntityType.SKELETON, Items.BOW, SERVER, true).getMainHandItem().item());
        assertEquals(Items.BOW, join(EntityType.SKELETON, Items.BOW, new Level(true), false).getMainHandItem().item());
        assertEquals(Items.BOW, spawnHolding(EntityType.ZOMBIE, Items.BOW));
        assertEquals(Items.GOLDEN_AXE, spawnHolding(EntityType.SKELETON, Items.GOLDEN_AXE));
        assertEquals(Items.BOW, spawnHolding(EntityType.WITHER_SKELETON, Items.BOW));
    }

    @Test
    void allWeightsZeroLeaveTheWeapon() throws IOException {
        // Full chances but no weight to draw from: both weapons must stay as they were instead of
        // becoming some material.
        startMod(100.0, 100.0, 100.0, 100.0, 0.0, 0.0, 0.0, 0.0, 0.0);

        assertEquals(Items.BOW, spawnHolding(EntityType.SKELETON, Items.BOW));
        assertEquals(Items.STONE_SWORD, spawnHolding(EntityType.WITHER_SKELETON, Items.STONE_SWORD));
    }

    @Test
    void onlyADirectDamagingHitFromAStrayOrBoggedAddsAnEffect() throws IOException {
        startModAtFullChanceWithIronOnly();
        Mob stray = new Mob(EntityType.STRAY, SERVER);
        Mob zombie = new Mob(EntityType.ZOMBIE, SERVER);
        LivingEntity player = new LivingEntity(EntityType.PLAYER, SERVER);

        // Each line breaks one condition of the stray melee hit that does slow: the direct entity
        // is an arrow, the damage is zero, the target is on a client level, or the attacker is a
        // player or zombie.
        assertEquals(List.of(), hit(stray, new Entity(EntityType.ARROW, SERVER), SERVER, 2.0F), "arrow");
        assertEquals(List.of(), hit(stray, stray, SERVER, 0.0F), "no damage");
        assertEquals(List.of(), hit(stray, stray, new Level(true), 2.0F), "client side");
        assertEquals(List.of(), hit(player, player, SERVER, 2.0F), "player");
        assertEquals(List.of(), hit(zombie, zombie, SERVER, 2.0F), "zombie");
    }
}
