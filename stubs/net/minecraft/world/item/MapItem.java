// Stand-in for Minecraft's map item.
package net.minecraft.world.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public final class MapItem {

    public static MapItemSavedData m_42853_(ItemStack stack, ClientLevel level) {
        return stack.m_41783_() == null ? null : level.maps.get(stack.m_41783_().get("map"));
    }
}
