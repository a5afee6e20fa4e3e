// Stand-in for the loader's ModConfig.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON
    }

    private ModConfig() {
    }
}
