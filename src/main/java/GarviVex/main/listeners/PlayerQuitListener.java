/*
 * On quit, drops any invitation the quitter sent. If the quitter was duelling, it restores their
 * saved inventory, declares the opponent the winner, and restores, heals and sends the opponent to
 * the lobby. The opponent is found by the name stored under the quitter's "currentGame" entry, so
 * if that player is not online only the quitter's side is cleaned up.
 */
package GarviVex.main.listeners;

import GarviVex.main.Duell;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerQuitListener implements Listener {

	public static Duell main;

	public PlayerQuitListener(Duell main) {
		PlayerQuitListener.main = main;
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		// Only invitations sent by the quitter are keyed by their name. Invitations sent to them
		// remain.
		if (Duell.ChallengedPlayers.containsKey(p.getName())) {
			Duell.ChallengedPlayers.remove(p.getName());
		}

		if (Duell.inArena.contains(p)) {
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			p.getInventory().setContents(Duell.inventory.get(p.getName()));
			p.getInventory().setArmorContents(Duell.Armor.get(p.getName()));
			e.setQuitMessage("");
			// This is the opponent's name, written when the duel began.
			String opponent = Duell.Data.getString(p.getName() + ".currentGame");
			String won = Duell.lang.getString("Arena.WonBroadcast").replace("&", "\u00c2\u00a7");
			won = won.replace("%WINNER%", opponent);
			won = won.replace("%LOSER%", p.getName());
			
			Bukkit.broadcastMessage(won);
			// Finds the opponent by name among online players. Their currentGame entry is cleared
			// and the data is saved inside the match.
			for (Player all : Bukkit.getOnlinePlayers()) {
				if (all.getName().equals(opponent)) {
					
					Duell.inArena.remove(all);
                  
					ItemStack[] contents = Duell.inventory.get(all.getName());
					ItemStack[] armor = Duell.Armor.get(all.getName());
					
					all.getInventory().setContents(contents);
					all.getInventory().setArmorContents(armor);
					all.teleport(main.getLobby());
					all.setHealth(20.0);
					Duell.Data.set(all.getName() + ".currentGame", null);
					try {
						Duell.Data.save(Duell.Cache);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			// The quitter's own entry is cleared and saved after the opponent's, and the quitter
			// leaves inArena last.
			Duell.Data.set(p.getName() + ".currentGame", null);
			try {
				Duell.Data.save(Duell.Cache);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Duell.inArena.remove(p);
		}
		if (main.Bungee) {
			e.setQuitMessage("");
		}
	}
}
