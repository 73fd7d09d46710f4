// Replacement for Xaero's Minimap waypoint colours.
package xaero.hud.minimap.waypoint;

public enum WaypointColor { PURPLE, AQUA, RED }
