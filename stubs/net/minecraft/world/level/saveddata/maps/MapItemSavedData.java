// Stand-in for Minecraft's map data.
package net.minecraft.world.level.saveddata.maps;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {

    public ResourceKey<Level> f_77887_;

    public byte f_77890_;

    public int f_256718_;

    public int f_256789_;

    /**
     * A public list here, where Minecraft keeps decorations in a map keyed by id.
     */
    public final List<MapDecoration> decorations = new ArrayList<>();

    public Iterable<MapDecoration> m_164811_() {
        return decorations;
    }
}
