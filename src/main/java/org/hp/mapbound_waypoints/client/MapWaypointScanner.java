/*
 * Watches what the client holds and turns the target marked on a held map into a Xaero minimap
 * waypoint. Once every SCAN_INTERVAL_TICKS end-phase ticks, onClientTick checks both hands through
 * scanStack. readDestination reads coordinates, dimension and marker type into a MapDestination.
 * addWaypoint then finds the matching WaypointWorld, skips the target if an equal waypoint already
 * exists, and otherwise adds and saves it. The tick counter is the only mutable shared state, and
 * only the client tick handler touches it.
 */
package org.hp.mapbound_waypoints.client;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.hp.mapbound_waypoints.Mapbound_waypoints;

import xaero.common.XaeroMinimapSession;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointSet;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.common.minimap.waypoints.WaypointsManager;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

@Mod.EventBusSubscriber(modid = Mapbound_waypoints.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MapWaypointScanner {

    /**
     * Number of end-phase client ticks between scans; a larger value means fewer scans and slower
     * pickup of a newly held map.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;

    /**
     * Counts end-phase ticks since the last scan and goes back to 0 each time it reaches
     * SCAN_INTERVAL_TICKS.
     */
    private static int ticksSinceLastScan;

    private MapWaypointScanner() {

    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both a START and an END phase, so handling only END advances the
        // counter once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Because of the pre-increment, with an interval of 20 calls 1 to 19 return and the 20th
        // scans, so a scan runs on every 20th tick.
        if (++ticksSinceLastScan < SCAN_INTERVAL_TICKS) {
            return;
        }
        // The reset happens before the checks below, so a tick skipped for a missing field or a
        // missing minimap mod still starts a fresh 20-tick wait.
        ticksSinceLastScan = 0;

        Minecraft minecraft = Minecraft.m_91087_();

        // Nothing is scanned unless both fields are set and the xaerominimap mod is loaded.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || !ModList.get().isLoaded("xaerominimap")) {
            return;
        }

        // Check the main hand, then the off hand
        scanStack(minecraft, minecraft.f_91074_.m_21205_());
        scanStack(minecraft, minecraft.f_91074_.m_21206_());
    }

    private static void scanStack(Minecraft minecraft, ItemStack stack) {
        // instanceof is also false for null, so this stops the scan when the level field is unset.
        if (!(minecraft.f_91073_ instanceof ClientLevel)) {
            return;
        }

        MapDestination destination = readDestination(stack, minecraft.f_91073_);
        if (destination == null) {
            return;
        }

        addWaypoint(minecraft, destination);
    }

    @Nullable
    private static MapDestination readDestination(ItemStack stack, ClientLevel level) {
        // Stacks of any other item give no destination.
        if (!stack.m_150930_(Items.f_42573_)) {
            return null;
        }

        MapItemSavedData mapData = MapItem.m_42853_(stack, level);
        // The map's stored dimension wins, so a map of another dimension yields a waypoint there;
        // without map data the current level's dimension is used.
        ResourceKey<Level> dimension = mapData == null ? level.m_46472_() : mapData.f_77887_;

        // Explorer maps store their target in the item's NBT in block coordinates
        CompoundTag tag = stack.m_41783_();
        // Item NBT is read first, and its first decoration of a destination type wins. The synced
        // decorations are used only when the tag has no such entry, and entries lacking x or z are
        // skipped.
        if (tag != null && tag.m_128425_("Decorations", 9)) {
            ListTag decorations = tag.m_128437_("Decorations", 10);
            for (int index = 0; index < decorations.size(); index++) {
                CompoundTag decorationTag = decorations.m_128728_(index);
                MapDecoration.Type type = MapDecoration.Type.m_77854_(decorationTag.m_128445_("type"));
                if (isDestinationType(type) && decorationTag.m_128425_("x", 99) && decorationTag.m_128425_("z", 99)) {
                    return new MapDestination(
                            Mth.m_14107_(decorationTag.m_128459_("x")),
                            Mth.m_14107_(decorationTag.m_128459_("z")),
                            dimension,
                            type
                    );
                }
            }
        }

        // Without map data there is no origin or scale to convert positions with, so no fallback
        // is possible.
        if (mapData == null) {
            return null;
        }

        // Fall back to the synced map decorations, converting map-relative positions to block coordinates
        int scale = 1 << mapData.f_77890_;
        for (MapDecoration decoration : mapData.m_164811_()) {
            MapDecoration.Type type = decoration.m_77803_();
            if (isDestinationType(type)) {
                return new MapDestination(
                        mapData.f_256718_ + Mth.m_14107_(decoration.m_77804_() * scale / 2.0),
                        mapData.f_256789_ + Mth.m_14107_(decoration.m_77805_() * scale / 2.0),
                        dimension,
                        type
                );
            }
        }
        return null;
    }

    /**
     * Only mansion, monument and red-X markers count; any other marker on the same map is ignored.
     */
    private static boolean isDestinationType(MapDecoration.Type type) {
        return type == MapDecoration.Type.MANSION
                || type == MapDecoration.Type.MONUMENT
                || type == MapDecoration.Type.RED_X;
    }

    private static void addWaypoint(Minecraft minecraft, MapDestination destination) {
        // With no active minimap session nothing is added, and the next scan tries again.
        XaeroMinimapSession minimapSession = XaeroMinimapSession.getCurrentSession();
        if (minimapSession == null) {
            return;
        }

        WaypointsManager waypointsManager = minimapSession.getWaypointsManager();
        WaypointWorld waypointWorld = findWaypointWorld(minecraft, waypointsManager, destination.dimension);
        if (waypointWorld == null) {
            return;
        }

        // The name is resolved in the client's language at the moment the waypoint is created.
        String name = Component.m_237115_(translationKey(destination.type)).getString();
        String symbol = symbol(destination.type);
        // Duplicates are judged only by x, z and symbol across every set, so a renamed waypoint
        // still blocks re-adding. This check is what stops a held map from adding a new waypoint
        // every 20 ticks.
        if (containsWaypoint(waypointWorld, destination, symbol)) {
            return;
        }

        // The new waypoint goes only into the current set, even though the duplicate check covers
        // all sets.
        WaypointSet waypointSet = waypointWorld.getCurrentSet();
        if (waypointSet == null) {
            return;
        }

        // The destination carries no height, so y is fixed at 0.
        Waypoint waypoint = new Waypoint(
                destination.x,
                0,
                destination.z,
                name,
                symbol,
                color(destination.type),
                WaypointPurpose.NORMAL,
                false,
                false
        );

        waypointSet.add(waypoint);

        // If saving fails, the waypoint stays in the set and the error is only logged; the next
        // scan sees it as a duplicate and does not retry.
        try {
            waypointsManager.getWorldManagerIO().saveWorld(waypointWorld);
        } catch (IOException exception) {
            Mapbound_waypoints.LOGGER.error("Failed to save Xaero waypoint", exception);
        }
    }

    @Nullable
    private static WaypointWorld findWaypointWorld(Minecraft minecraft, WaypointsManager waypointsManager, ResourceKey<Level> dimension) {
        if (waypointsManager == null || minecraft.f_91073_ == null) {
            return null;
        }

        // When the target is in the loaded dimension, the manager's current world is used
        // directly.
        if (dimension.equals(minecraft.f_91073_.m_46472_())) {
            return waypointsManager.getCurrentWorld();
        }

        // Map points to another dimension: resolve that dimension's waypoint world
        String containerId = waypointsManager.getAutoRootContainerID() + "/" + waypointsManager.getDimensionDirectoryName(dimension);
        // When m_91091_() is true, the fixed id "waypoints" is used; otherwise the current world
        // id is used, and if it is null no waypoint is made.
        String worldId = minecraft.m_91091_() ? "waypoints" : waypointsManager.getCurrentWorldID();
        if (worldId == null) {
            return null;
        }
        return waypointsManager.getWorld(containerId, worldId);
    }

    /**
     * Walks every waypoint in every set, so the cost grows with the waypoint count on each scan
     * that finds a destination.
     */
    private static boolean containsWaypoint(WaypointWorld waypointWorld, MapDestination destination, String symbol) {
        for (WaypointSet waypointSet : waypointWorld.getSets().values()) {
            for (Waypoint waypoint : waypointSet.getWaypoints()) {
                if (waypoint.getX() == destination.x
                        && waypoint.getZ() == destination.z
                        && symbol.equals(waypoint.getSymbol())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any type other than MANSION or MONUMENT falls through to the treasure key; only destination
     * types reach this method, so that case is RED_X.
     */
    private static String translationKey(MapDecoration.Type type) {
        if (type == MapDecoration.Type.MANSION) {
            return "filled_map.mansion";
        }
        if (type == MapDecoration.Type.MONUMENT) {
            return "filled_map.monument";
        }
        return "filled_map.buried_treasure";
    }

    /**
     * Symbols are part of the duplicate key in containsWaypoint, so changing one stops existing
     * waypoints from matching and lets them be added again.
     */
    private static String symbol(MapDecoration.Type type) {
        if (type == MapDecoration.Type.MANSION) {
            return "M";
        }
        if (type == MapDecoration.Type.MONUMENT) {
            return "O";
        }
        return "X";
    }

    /**
     * Uses the same fall-through as translationKey, so RED_X gets RED.
     */
    private static WaypointColor color(MapDecoration.Type type) {
        if (type == MapDecoration.Type.MANSION) {
            return WaypointColor.PURPLE;
        }
        if (type == MapDecoration.Type.MONUMENT) {
            return WaypointColor.AQUA;
        }
        return WaypointColor.RED;
    }

    /**
     * Immutable value that carries one map's target block x and z, its dimension and its marker
     * type from readDestination to addWaypoint.
     */
    private static final class MapDestination {

        private MapDestination(int x, int z, ResourceKey<Level> dimension, MapDecoration.Type type) {
            this.x = x;
            this.z = z;
            this.dimension = dimension;
            this.type = type;
        }

        private final int x;

        private final int z;

        private final ResourceKey<Level> dimension;

        private final MapDecoration.Type type;
    }
}
