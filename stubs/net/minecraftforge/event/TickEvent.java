// Stand-in for Forge's tick events.
package net.minecraftforge.event;

public class TickEvent {

    public Phase phase;

    public enum Phase { START, END }

    public static class ClientTickEvent extends TickEvent {
    }
}
