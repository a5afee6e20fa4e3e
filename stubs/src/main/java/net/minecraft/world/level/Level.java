// Stand-in for the game's Level: a server level or a client one.
package net.minecraft.world.level;

public record Level(boolean isClientSide) {
}
