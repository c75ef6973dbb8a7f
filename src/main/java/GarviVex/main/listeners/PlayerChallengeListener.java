/*
 * Handles right-clicks on another player while the named shears are involved, either sending a
 * duel invitation or, when the clicked player already invited the clicker, starting the duel.
 * Pending invitations live in Duell.ChallengedPlayers as inviter name to invited name. Accepting
 * snapshots both inventories into Duell.inventory and Duell.Armor, records each opponent under
 * "currentGame" in Duell.Data, and adds both players to Duell.inArena. The death, respawn and quit
 * listeners later read these to restore players and name the winner.
 */
package GarviVex.main.listeners;

import GarviVex.main.Duell;
import GarviVex.main.methods.InventoryManager;
import GarviVex.main.methods.StatsManager;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerChallengeListener implements Listener {
	
	/**
	 * Static, so the plugin instance passed to the most recently constructed listener is the one
	 * every handler uses for the arena positions.
	 */
	public static Duell main;
	
	public PlayerChallengeListener(Duell main) {
		PlayerChallengeListener.main = main;
	}
	
	@EventHandler
	public void onClick(PlayerInteractEntityEvent e) {
		
		// Every message is read from Duell.lang with each ampersand rewritten to a fixed prefix.
		// These two are read even when the clicked entity is not a player.
		String send = Duell.lang.getString("Arena.send").replace("&", "\u00c2\u00a7");
		String alreadyInvited = Duell.lang.getString("Arena.AlreadyInvited").replace("&", "\u00c2\u00a7");
		
		if (e.getRightClicked() instanceof Player) {
			
			Player challenger = e.getPlayer();
			Player challenged = (Player) e.getRightClicked();
			
			String receiveInvite = Duell.lang.getString("Arena.ReceiveInvite").replace("&", "\u00c2\u00a7");
			receiveInvite = receiveInvite.replace("%PLAYER%", challenger.getName());
			
			String sendInvite = Duell.lang.getString("Arena.SendInvite").replace("&", "\u00c2\u00a7");
			sendInvite = sendInvite.replace("%PLAYER%", challenged.getName());
			
			String Header = Duell.lang.getString("Arena.TitleHeader").replace("&", "\u00c2\u00a7");
			
			String Footer = Duell.lang.getString("Arena.TitleFooter").replace("&", "\u00c2\u00a7");
			
			String receiveInvite2 = Duell.lang.getString("Arena.ReceiveInvite2").replace("&", "\u00c2\u00a7");
			receiveInvite2 = receiveInvite2.replace("%PLAYER%", challenger.getName());
			
			// The shears test and the display-name test are separate, so a different player may
			// satisfy each one. Clicking a player when neither test passes does nothing.
			if (challenger.getItemInHand().getType() == Material.SHEARS || challenged.getItemInHand().getType() == Material.SHEARS) {
				if ((challenger.getItemInHand().hasItemMeta() && "\u00c2\u00a76Challenger".equals(challenger.getItemInHand().getItemMeta().getDisplayName())) || (challenged.getItemInHand().hasItemMeta() && "\u00c2\u00a76Challenger".equals(challenged.getItemInHand().getItemMeta().getDisplayName()))) {
					// Accept case: if A earlier clicked B, the map holds A to B. When B now clicks
					// A, challenger is B and challenged is A, so the lookup of A yields B and the
					// duel starts.
					if (Duell.ChallengedPlayers.containsKey(challenged.getName()) && Duell.ChallengedPlayers.get(challenged.getName()).equals(challenger.getName())) {
						challenger.sendMessage(send);
						challenged.sendMessage(send);
						// Snapshots are taken before the teleport and before addVSInventory
						// replaces the inventories, because the death, respawn and quit handlers
						// restore from them.
						Duell.inventory.put(challenger.getName(), challenger.getInventory().getContents());
						Duell.inventory.put(challenged.getName(), challenged.getInventory().getContents());
						Duell.Armor.put(challenger.getName(), challenger.getInventory().getArmorContents());
						Duell.Armor.put(challenged.getName(), challenged.getInventory().getArmorContents());
						challenger.teleport(main.get1());
						challenged.teleport(main.get2());
						String StatsHeader1 = Duell.lang.getString("Stats.ChallengedHeader").replace("&", "\u00c2\u00a7");
						StatsHeader1 = StatsHeader1.replace("%PLAYER%", challenger.getName());
						
						String StatsWins1 = Duell.lang.getString("Stats.ChallengedWins").replace("&", "\u00c2\u00a7");
						String StatsLose1 = Duell.lang.getString("Stats.ChallengedLose").replace("&", "\u00c2\u00a7");
						
						String StatsHeader2 = Duell.lang.getString("Stats.ChallengerHeader").replace("&", "\u00c2\u00a7");
						StatsHeader2 = StatsHeader2.replace("%PLAYER%", challenged.getName());
						
						String StatsWins2 = Duell.lang.getString("Stats.ChallengerWins").replace("&", "\u00c2\u00a7");
						String StatsLose2 = Duell.lang.getString("Stats.ChallengerLose").replace("&", "\u00c2\u00a7");
						
								challenged.sendMessage(StatsHeader1);
								challenged.sendMessage(StatsWins1 + StatsManager.getWins(challenger));
								challenged.sendMessage(StatsLose1 + StatsManager.getLose(challenger));
								challenger.sendMessage(StatsHeader2);
								challenger.sendMessage(StatsWins2 + StatsManager.getWins(challenged));
								challenger.sendMessage(StatsLose2 + StatsManager.getLose(challenged));
								
								// Each player's opponent is stored by name and then Duell.Data is
								// written to Duell.Cache. A failed save is only printed, and the
								// duel still starts.
								Duell.Data.set(challenged.getName() + ".currentGame", challenger.getName());
								Duell.Data.set(challenger.getName() + ".currentGame", challenged.getName());
							
							try {
								Duell.Data.save(Duell.Cache);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							
							// Both duelists are hidden from everyone. Each duelist then hides
							// everyone and shows the opponent again, so when the loop reaches the
							// opponent the hide is undone at once. The title and the health and
							// food reset are inside the loop, so they are applied once per online
							// player.
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.hidePlayer(challenger);
								all.hidePlayer(challenged);
								
								challenged.hidePlayer(all);
								challenged.showPlayer(challenger);
								
								challenger.hidePlayer(all);
								challenger.showPlayer(challenged);
								
								challenger.sendTitle(Header, Footer);
								challenged.sendTitle(Header, Footer);
								
								challenger.setHealth(20.0);
								challenger.setFoodLevel(20);
								
								challenged.setHealth(20.0);
								challenged.setFoodLevel(20);
							}
							Duell.inArena.add(challenger);
						    Duell.inArena.add(challenged);
						    
						    InventoryManager.addVSInventory(challenger);
						    InventoryManager.addVSInventory(challenged);
						    
						    // Removes the accepted invitation, which is keyed by the original
						    // inviter, the player clicked here.
						    Duell.ChallengedPlayers.remove(challenged.getName());
						return;
					}else if(Duell.ChallengedPlayers.containsKey(challenger.getName()) && Duell.ChallengedPlayers.get(challenger.getName()).equals(challenged.getName())) {
						// The clicker already has an invitation pending to this same player, so
						// nothing changes.
						challenger.sendMessage(alreadyInvited);
						return;
					}else {
						// Records a new invitation keyed by the clicker. It is accepted only when
						// the clicked player clicks back.
						Duell.ChallengedPlayers.put(challenger.getName(), challenged.getName());
						challenger.sendMessage(sendInvite);
						challenged.sendMessage(receiveInvite);
						challenged.sendMessage(receiveInvite2);
					}
				}
			}
		}
	}

}
