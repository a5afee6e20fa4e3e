// Stand-in for the loader's Mod annotation, which names a mod's entry class.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
