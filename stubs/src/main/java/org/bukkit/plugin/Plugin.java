// Stand-in for the Bukkit 1.8 API, not the real interface: the plug-in as the server knows it.
package org.bukkit.plugin;

public interface Plugin {
}
