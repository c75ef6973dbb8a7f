/*
 * Ends an arena duel when one duelist kills the other. The killer gets the saved inventory back
 * and is sent to the lobby, the result is broadcast, stats are recorded, and both "currentGame"
 * entries are cleared. The loser stays in Duell.inArena so the respawn handler can send them to
 * the lobby and restore their saved inventory.
 */
package GarviVex.main.listeners;

import GarviVex.main.Duell;
import GarviVex.main.methods.StatsManager;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathListener implements Listener {

public static Duell main;
	
	public PlayerDeathListener(Duell main){
		PlayerDeathListener.main = main;
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		
		
		
		if (e.getEntity() instanceof Player) {
			if (e.getEntity().getKiller() instanceof Player) {
				Player k = e.getEntity().getKiller();
				Player p = e.getEntity();
				// Only deaths where both the killer and the victim are in the arena count. Other
				// kills are left alone.
				if (Duell.inArena.contains(k) && Duell.inArena.contains(p)) {
					String won = Duell.lang.getString("Arena.WonBroadcast").replace("&", "\u00c2\u00a7");
					won = won.replace("%WINNER%", k.getName());
					won = won.replace("%LOSER%", p.getName());
					e.setDeathMessage("");
					// Drops are cleared so the arena kit is not left on the ground.
					e.getDrops().clear();
					e.setKeepLevel(true);
					
					// The current kit is cleared first, then the snapshot taken when the duel
					// began is applied.
					k.getInventory().clear();
					k.getInventory().setArmorContents(null);
					
					ItemStack[] contents = Duell.inventory.get(k.getName());
					ItemStack[] armor = Duell.Armor.get(k.getName());
					
					k.getInventory().setContents(contents);
					k.getInventory().setArmorContents(armor);
						k.setHealth(20.0);
						k.teleport(main.getLobby());
					Bukkit.broadcastMessage(won);

					StatsManager.addWin(k, 1);
					StatsManager.addLose(p, 1);
					
					Duell.Data.set(p.getName() + ".currentGame", null);
					Duell.Data.set(k.getName() + ".currentGame", null);
					
					try {
						Duell.Data.save(Duell.Cache);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					// Only the killer leaves inArena here. The victim is removed in onRespawn.
					Duell.inArena.remove(k);
					
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.showPlayer(k);
						k.showPlayer(all);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// Any player still in inArena at respawn is treated as a duel loser: they respawn in the
		// lobby, get their inventory back and have their visibility reset.
		if (Duell.inArena.contains(p)) {
			e.setRespawnLocation(main.getLobby());
			Duell.inArena.remove(p);
			
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			
			ItemStack[] contents = Duell.inventory.get(p.getName());
			ItemStack[] armor = Duell.Armor.get(p.getName());
			
			p.getInventory().setContents(contents);
			p.getInventory().setArmorContents(armor);
			
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.showPlayer(p);
				p.showPlayer(all);
			}
		}
	}
}
