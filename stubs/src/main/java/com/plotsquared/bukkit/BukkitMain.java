/* Stand-in for PlotSquared's plug-in class: it does nothing but stand in the server's plug-in list. */
package com.plotsquared.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitMain extends JavaPlugin {
}
