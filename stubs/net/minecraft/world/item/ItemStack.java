// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public record ItemStack(Object item, CompoundTag m_41783_) {

    public boolean m_150930_(Object item) {
        return this.item == item;
    }
}
