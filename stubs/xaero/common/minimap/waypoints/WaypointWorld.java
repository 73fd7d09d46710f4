// Replacement for Xaero's Minimap waypoint world: its one set, and its file.
package xaero.common.minimap.waypoints;

import java.nio.file.Path;
import java.util.Map;

public record WaypointWorld(Path file, WaypointSet getCurrentSet) {

    public Map<String, WaypointSet> getSets() {
        return Map.of("default", getCurrentSet);
    }
}
