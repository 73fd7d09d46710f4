// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import net.minecraft.world.item.ItemStack;

public class LocalPlayer {

    /**
     * A stack with no item and no tag, not Minecraft's shared empty stack.
     */
    public ItemStack mainHand = new ItemStack(null, null);

    public ItemStack offHand = new ItemStack(null, null);

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }
}
