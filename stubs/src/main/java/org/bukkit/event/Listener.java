// Stand-in for the Bukkit 1.8 API, not the real interface.
package org.bukkit.event;

public interface Listener {
}
