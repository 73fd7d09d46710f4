// Stand-in for the game client's start: loads the mod and ticks.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;

import org.hp.mapbound_waypoints.Mapbound_waypoints;
import org.hp.mapbound_waypoints.client.MapWaypointScanner;

import xaero.common.XaeroMinimapSession;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.common.minimap.waypoints.WaypointsManager;

public final class Main {

    /**
     * Unlike Minecraft's real entry point, which launches the game, this reads a type, x and z per
     * hand from the arguments, runs twenty END ticks and prints the overworld set and its file.
     */
    public static void main(String[] args) {
        WaypointWorld world = join(Path.of("run")).getCurrentWorld();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        player.mainHand = explorerMap(args[0], args[1], args[2]);
        if (args.length > 3) {
            player.offHand = explorerMap(args[3], args[4], args[5]);
        }
        tick(TickEvent.Phase.END, 20);
        world.getCurrentSet().getWaypoints().forEach(System.out::println);
        System.out.println("Saved to " + world.file());
    }

    public static WaypointsManager join(Path folder) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel(new ResourceKey<>("minecraft:overworld"));
        minecraft.f_91074_ = new LocalPlayer();
        minecraft.singleplayer = true;
        ModList.get().loaded.add("xaerominimap");
        XaeroMinimapSession.current = new XaeroMinimapSession(new WaypointsManager(folder));
        new Mapbound_waypoints();
        return XaeroMinimapSession.current.getWaypointsManager();
    }

    public static ItemStack explorerMap(String type, String x, String z) {
        CompoundTag decoration = new CompoundTag();
        decoration.putAll(Map.of("type", Byte.parseByte(type), "x", Double.parseDouble(x), "z", Double.parseDouble(z)));
        ListTag decorations = new ListTag();
        decorations.add(decoration);
        CompoundTag tag = new CompoundTag();
        tag.put("Decorations", decorations);
        return new ItemStack(Items.f_42573_, tag);
    }

    public static void tick(TickEvent.Phase phase, int ticks) {
        TickEvent.ClientTickEvent event = new TickEvent.ClientTickEvent();
        event.phase = phase;
        for (int tick = 0; tick < ticks; tick++) {
            MapWaypointScanner.onClientTick(event);
        }
    }
}
