package GarviVex.main.listeners;

import GarviVex.main.Duell;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Keeps the arena kit in the arena: a player in a duel cannot drop items. Everyone else drops as
 * usual.
 */
public class PreventListener implements Listener {
	
	public static Duell main;
	
	public PreventListener(Duell main) {
		PreventListener.main = main;
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if (Duell.inArena.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
}
