// Stand-in for Minecraft's items.
package net.minecraft.world.item;

public final class Items {

    public static final Object f_42573_ = new Object();
}
