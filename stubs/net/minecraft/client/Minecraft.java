// Stand-in for the Minecraft client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;

    public ClientLevel f_91073_;

    public boolean singleplayer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * This is a plain settable flag here, while Minecraft's own check asks whether an integrated
     * server is running.
     */
    public boolean m_91091_() {
        return singleplayer;
    }
}
