// Stand-in for the Bukkit 1.8 server, not the real one: one world named "world", the online
// players, and the player actions (join, quit, kill) that the stand-in host performs.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final World world = new World("world");
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** The online player of that name, in any case, or null. */
	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(online.values());
	}

	public int broadcastMessage(String message) {
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
		}
		return online.size();
	}

	/** The player joins at the world's spawn; the join message is printed unless it is "". */
	public void join(Player p) {
		p.teleport(world.getSpawnLocation());
		online.put(p.getName().toLowerCase(), p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, p.getName() + " joined the game");
		pluginManager.callEvent(e);
		print(e.getJoinMessage());
	}

	public void quit(Player p) {
		PlayerQuitEvent e = new PlayerQuitEvent(p, p.getName() + " left the game");
		pluginManager.callEvent(e);
		print(e.getQuitMessage());
		online.remove(p.getName().toLowerCase());
	}

	/**
	 * The killer kills the victim: the death event drops what it leaves in its drops, the victim's
	 * inventory is emptied, and the victim respawns where the respawn event says, with full health.
	 */
	public void kill(Player killer, Player victim) {
		victim.setKiller(killer);
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack[] part : new ItemStack[][] { victim.getInventory().getContents(), victim.getInventory().getArmorContents() }) {
			for (ItemStack i : part) {
				if (i != null) {
					drops.add(i);
				}
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, victim.getName() + " was slain by " + killer.getName());
		pluginManager.callEvent(death);
		for (ItemStack i : drops) {
			System.out.println(victim.getName() + " dropped " + i);
		}
		print(death.getDeathMessage());
		victim.getInventory().clear();
		victim.getInventory().setArmorContents(null);
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, world.getSpawnLocation());
		pluginManager.callEvent(respawn);
		victim.teleport(respawn.getRespawnLocation());
		victim.setHealth(20);
		victim.setFoodLevel(20);
	}

	private static void print(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println(message);
		}
	}
}
