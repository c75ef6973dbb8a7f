// Stand-in for the Bukkit 1.8 API, not the real interface: the plug-in only asks whether an
// entity is a Player.
package org.bukkit.entity;

public interface Entity {
}
