// Replacement for Xaero's Minimap waypoints manager and its IO.
package xaero.common.minimap.waypoints;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WaypointsManager {

    private final Path folder;

    private final Map<Path, WaypointWorld> worlds = new HashMap<>();

    public WaypointsManager(Path folder) {
        this.folder = folder;
    }

    public WaypointWorld getCurrentWorld() {
        Minecraft minecraft = Minecraft.m_91087_();
        String containerId = getAutoRootContainerID() + "/" + getDimensionDirectoryName(minecraft.f_91073_.m_46472_());
        return getWorld(containerId, minecraft.m_91091_() ? "waypoints" : getCurrentWorldID());
    }

    public String getAutoRootContainerID() {
        return "New World";
    }

    public String getDimensionDirectoryName(ResourceKey<Level> dimension) {
        return "dim_" + dimension.name().replace(':', '_');
    }

    public String getCurrentWorldID() {
        return null;
    }

    public WaypointWorld getWorld(String containerId, String worldId) {
        return worlds.computeIfAbsent(folder.resolve(containerId + "/" + worldId + ".txt"), file -> new WaypointWorld(file, new WaypointSet()));
    }

    public WaypointsManager getWorldManagerIO() {
        return this;
    }

    public void saveWorld(WaypointWorld world) throws IOException {
        Files.createDirectories(world.file().getParent());
        // Writes the sets' toString, not Xaero's Minimap waypoint file format.
        Files.writeString(world.file(), world.getSets().toString());
    }
}
