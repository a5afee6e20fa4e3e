// Stand-in for the game's CompoundTag: named values kept with an entity.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Boolean> booleans = new HashMap<>();

    public boolean getBoolean(String key) {
        return booleans.getOrDefault(key, false);
    }

    public void putBoolean(String key, boolean value) {
        booleans.put(key, value);
    }
}
