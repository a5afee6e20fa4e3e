// Stand-in for the game's Items.
package net.minecraft.world.item;

/**
 * Plain records here; the game registers each item as this class loads.
 */
public final class Items {
    public static final Item BOW = new Item("bow");
    public static final Item WOODEN_SWORD = new Item("wooden_sword");
    public static final Item STONE_SWORD = new Item("stone_sword");
    public static final Item GOLDEN_SWORD = new Item("golden_sword");
    public static final Item IRON_SWORD = new Item("iron_sword");
    public static final Item DIAMOND_SWORD = new Item("diamond_sword");
    public static final Item WOODEN_AXE = new Item("wooden_axe");
    public static final Item STONE_AXE = new Item("stone_axe");
    public static final Item GOLDEN_AXE = new Item("golden_axe");
    public static final Item IRON_AXE = new Item("iron_axe");
    public static final Item DIAMOND_AXE = new Item("diamond_axe");

    private Items() {
    }
}
