// Replacement for Xaero's Minimap session.
package xaero.common;

import xaero.common.minimap.waypoints.WaypointsManager;

public record XaeroMinimapSession(WaypointsManager getWaypointsManager) {

    public static XaeroMinimapSession current;

    public static XaeroMinimapSession getCurrentSession() {
        return current;
    }
}
