// Replacement for Xaero's Minimap waypoint set.
package xaero.common.minimap.waypoints;

import java.util.ArrayList;
import java.util.List;

public class WaypointSet extends ArrayList<Waypoint> {

    public List<Waypoint> getWaypoints() {
        return this;
    }
}
