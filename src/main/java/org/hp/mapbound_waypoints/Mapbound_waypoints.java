/*
 * Registers the Forge mod under its id and holds the logger that reports failed waypoint saves.
 */
package org.hp.mapbound_waypoints;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Mapbound_waypoints.MODID)
public final class Mapbound_waypoints{

    public static final String MODID = "mapbound_waypoints";

    public static final Logger LOGGER = LogUtils.getLogger();

}
