/*
 * Drives the map scanner through the stub client and checks the waypoints it leaves behind. Each
 * test starts from join, which sets up a singleplayer overworld with the minimap mod marked loaded
 * and a mansion explorer map in the main hand. Main.tick then feeds client tick events straight to
 * MapWaypointScanner.onClientTick. The assertions read the waypoint sets and saved files kept by
 * the WaypointsManager stub.
 */
package org.hp.mapbound_waypoints.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointsManager;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

class MapWaypointScannerTest {

    /**
     * Each test gets a fresh folder, so files saved in one test never reach another.
     */
    @TempDir
    Path folder;

    WaypointsManager manager;

    Minecraft minecraft = Minecraft.m_91087_();

    @BeforeEach
    void join() {
        manager = Main.join(folder);
        // Type 8 is a mansion in the stub, and the tests expect its x and z floored, giving 1200
        // and -341.
        minecraft.f_91074_.mainHand = Main.explorerMap("8", "1200.7", "-340.2");
    }

    /**
     * Record equality on the stub waypoint compares every field, so the name key, symbol, colour
     * and flags must all match exactly.
     */
    static Waypoint waypoint(int x, int z, String name, String symbol, WaypointColor color) {
        return new Waypoint(x, 0, z, "filled_map." + name, symbol, color, WaypointPurpose.NORMAL, false, false);
    }

    /**
     * With singleplayer on, this is the set saved to New
     * World/dim_minecraft_overworld/waypoints.txt under the temp folder.
     */
    List<Waypoint> added() {
        return manager.getCurrentWorld().getCurrentSet().getWaypoints();
    }

    @Test
    void scansOnEveryTwentiethEndTickWithXaeroLoaded() {
        // START ticks, and END ticks while the minimap is not listed as loaded, must add nothing;
        // the first waypoint is expected on the fortieth END tick overall.
        Main.tick(Phase.START, 20);
        ModList.get().loaded.remove("xaerominimap");
        Main.tick(Phase.END, 20);
        ModList.get().loaded.add("xaerominimap");
        Main.tick(Phase.END, 19);
        assertEquals(List.of(), added());
        Main.tick(Phase.END, 1);
        assertEquals(1, added().size());
    }

    @Test
    void addsAndSavesEachExplorerMapOnce() throws Exception {
        // Type 9 is a monument, and -0.5 and 7.9 floor to -1 and 7.
        minecraft.f_91074_.offHand = Main.explorerMap("9", "-0.5", "7.9");
        Main.tick(Phase.END, 20);
        // This buried-treasure map floors to the mansion's spot; two more scans must add it once
        // and not repeat the first two.
        minecraft.f_91074_.mainHand = Main.explorerMap("26", "1200.2", "-340.9");
        Main.tick(Phase.END, 40);
        List<Waypoint> expected = List.of(
                waypoint(1200, -341, "mansion", "M", WaypointColor.PURPLE),
                waypoint(-1, 7, "monument", "O", WaypointColor.AQUA),
                waypoint(1200, -341, "buried_treasure", "X", WaypointColor.RED));
        assertEquals(expected, added());
        // The expected text is the stub's toString of its single default set, so a scan is
        // expected to save the world.
        assertEquals("{default=" + expected + "}", Files.readString(manager.getCurrentWorld().file()));
    }

    @Test
    void mapDataOfAnotherDimensionGoesToItsWorld() {
        MapItemSavedData mapData = new MapItemSavedData();
        mapData.f_77887_ = new ResourceKey<>("minecraft:the_nether");
        mapData.f_77890_ = 2;
        mapData.f_256718_ = 100;
        mapData.f_256789_ = -200;
        // At scale 2 the expected 94 and -190 are the centre plus twice each decoration byte: 100
        // + (-3 × 2) and -200 + 5 × 2.
        mapData.decorations.add(new MapDecoration(MapDecoration.Type.MANSION, (byte) -3, (byte) 5));
        minecraft.f_91073_.maps.put(7, mapData);
        // Type 0 has no stub decoration type, so only the saved map data's mansion can become a
        // waypoint.
        minecraft.f_91074_.mainHand = Main.explorerMap("0", "1", "2");
        // This map id links the stack to entry 7 in the level's maps.
        minecraft.f_91074_.mainHand.m_41783_().put("map", 7);
        Main.tick(Phase.END, 20);
        String nether = "New World/dim_minecraft_the_nether";
        assertEquals(List.of(waypoint(94, -190, "mansion", "M", WaypointColor.PURPLE)),
                manager.getWorld(nether, "waypoints").getCurrentSet().getWaypoints());

        // Off singleplayer, the manager stub's world id is null, and that nether world is expected
        // to stay empty.
        minecraft.singleplayer = false;
        Main.tick(Phase.END, 20);
        assertEquals(List.of(), manager.getWorld(nether, null).getCurrentSet().getWaypoints());
    }

    @Test
    void failedSaveKeepsWaypoint() throws Exception {
        // A directory at the file path makes saveWorld's write throw, yet the tick must not fail
        // and the waypoint stays in the set.
        Files.createDirectories(manager.getCurrentWorld().file());
        Main.tick(Phase.END, 20);
        assertEquals(1, added().size());
    }
}
