// Stand-in for Minecraft's NBT compound.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {

    public boolean m_128425_(String key, int typeId) {
        // Any id but 9 accepts any number here, whereas Minecraft needs the exact tag type unless
        // the id is 99.
        return typeId == 9 ? get(key) instanceof ListTag : get(key) instanceof Number;
    }

    public ListTag m_128437_(String key, int elementType) {
        return (ListTag) get(key);
    }

    public byte m_128445_(String key) {
        return ((Number) get(key)).byteValue();
    }

    public double m_128459_(String key) {
        return ((Number) get(key)).doubleValue();
    }
}
