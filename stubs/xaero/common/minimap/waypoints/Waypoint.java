// Replacement for Xaero's Minimap waypoint.
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

public record Waypoint(int x, int y, int z, String name, String symbol, WaypointColor color, WaypointPurpose purpose,
        boolean temporary, boolean yIncluded) {

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public String getSymbol() {
        return symbol;
    }
}
