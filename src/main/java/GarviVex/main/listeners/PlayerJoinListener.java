/*
 * On join, prompts for a language when the loaded language data lacks the Arena.ReceiveInvite key.
 * When Bungee mode is on, it also resets the player, sends them to the lobby and gives them the
 * named shears that the challenge listener checks for.
 */
package GarviVex.main.listeners;

import GarviVex.main.Duell;
import GarviVex.main.methods.StackManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerJoinListener implements Listener {
	
	public static Duell main;
	
	public PlayerJoinListener(Duell main) {
		PlayerJoinListener.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (!Duell.lang.contains("Arena.ReceiveInvite")) {
			e.setJoinMessage("");
			// Runs 121 times (0 through 120) to push earlier chat out of view.
			for (int i = 0;i <= 120;i++) {
				p.sendMessage("");
			}
			p.sendMessage("\u00c2\u00a7eDuell \u00c2\u00a78> \u00c2\u00a7cPlease choose a language \u00c2\u00a7e/lang [GER,EN]");
			p.sendMessage(" ");
		}
		if (main.Bungee) {
			e.setJoinMessage("");
			p.setHealth(20.0);
			p.setFoodLevel(20);
			p.teleport(main.getLobby());
			p.getInventory().clear();
			ItemStack stack = StackManager.Stack("\u00c2\u00a76Challenger", Material.SHEARS, "", 1, (short) 0);
			// Index 4 is the middle hotbar slot.
			p.getInventory().setItem(4, stack);
			p.getInventory().setArmorContents(null);
		}
	}

}
