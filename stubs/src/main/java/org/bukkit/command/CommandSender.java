// Stand-in for the Bukkit 1.8 API, not the real interface: the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
