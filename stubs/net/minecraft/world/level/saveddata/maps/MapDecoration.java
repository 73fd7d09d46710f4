// Stand-in for Minecraft's map decoration.
package net.minecraft.world.level.saveddata.maps;

public record MapDecoration(Type m_77803_, byte m_77804_, byte m_77805_) {

    public enum Type {
        MANSION, MONUMENT, RED_X;

        public static Type m_77854_(byte icon) {
            // Only icons 8, 9 and 26 give a type here and others give null, whereas Minecraft
            // clamps the byte into its full type list.
            return icon == 8 ? MANSION : icon == 9 ? MONUMENT : icon == 26 ? RED_X : null;
        }
    }
}
