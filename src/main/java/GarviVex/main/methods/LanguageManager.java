/*
 * Writes a complete default set of message texts into Duell.lang and equipment settings into
 * Duell.Stuff, in English or in German, then saves them to Duell.la and Duell.eq. The two methods
 * set the same keys with the same IDs, amounts, sub IDs and positions, and only the texts differ.
 * The equipment keys are the ones InventoryManager.addVSInventory reads, so these values decide
 * what a duelling player receives.
 */
package GarviVex.main.methods;

import GarviVex.main.Duell;

import java.io.IOException;

public class LanguageManager {

	/**
	 * Each set replaces whatever value the key held, and the saves below write the whole
	 * configuration. Calling this therefore overwrites any customised messages or equipment stored
	 * under these keys.
	 */
	public static void setupEnglish() {
		
		// Language
		Duell.lang.set("Arena.send", "&eDuell &8> &7You were sent to the Arena.");
		Duell.lang.set("Arena.AlreadyInvited", "&eDuell &8> &7You have already invited this player!");
		Duell.lang.set("Arena.ReceiveInvite", "&eDuell &8>&6 %PLAYER% &7has invited you for a 1vs1!");
		Duell.lang.set("Arena.ReceiveInvite2", "&eDuell &8>&7 Hit him back or execute &3/duell %PLAYER%!");
		Duell.lang.set("Arena.SendInvite", "&eDuell &8>&7 You invited&6 %PLAYER% &7for a 1vs1!");
		Duell.lang.set("Arena.WonBroadcast", "&eDuell &8>&a %WINNER% &7has won versus&c %LOSER%");
		Duell.lang.set("Arena.NotOnline", "&eDuell &8>&c This Player is not online.");
		Duell.lang.set("Arena.TitleHeader", "&61vs1");
		Duell.lang.set("Arena.TitleFooter", "&7GO!");
		
		// Equipment
		Duell.Stuff.set("Helmet.ID", 306);
		Duell.Stuff.set("Helmet.Displayname", "&eHelmet");
		Duell.Stuff.set("Chestplate.ID", 307);
		Duell.Stuff.set("Chestplate.Displayname", "&eChestplate");
		Duell.Stuff.set("Leggings.ID", 308);
		Duell.Stuff.set("Leggings.Displayname", "&eLeggings");
		Duell.Stuff.set("Boots.ID", 309);		
		Duell.Stuff.set("Boots.Displayname", "&eBoots");	
		Duell.Stuff.set("Sword.ID", 267);
		Duell.Stuff.set("Sword.Displayname", "&eSword");						
		Duell.Stuff.set("Bow.ID", 261);
		Duell.Stuff.set("Bow.Displayname", "&eBow");	
		Duell.Stuff.set("Arrow.ID", 262);
		Duell.Stuff.set("Arrow.Displayname", "&eArrow");	
		Duell.Stuff.set("Arrow.Amount", 12);
		Duell.Stuff.set("Rod.ID", 346);
		Duell.Stuff.set("Rod.Displayname", "&eRod");	
		// All three additional items share item ID 373 and differ only by SubID, so SubID alone
		// tells them apart. Each SubID is narrowed to short when read, and all three values here
		// fit without change.
		Duell.Stuff.set("Additional1.ID", 373);
		Duell.Stuff.set("Additional1.Amount", 1);
		Duell.Stuff.set("Additional1.SubID", 16388);
		Duell.Stuff.set("Additional1.Displayname", "&ePoison");	
		Duell.Stuff.set("Additional2.ID", 373);
		Duell.Stuff.set("Additional2.Amount", 1);
		Duell.Stuff.set("Additional2.SubID", 8261);
		Duell.Stuff.set("Additional2.Displayname", "&eHeal");
		Duell.Stuff.set("Additional3.ID", 373);
		Duell.Stuff.set("Additional3.Amount", 1);
		Duell.Stuff.set("Additional3.SubID", 16426);
		Duell.Stuff.set("Additional3.Displayname", "&eSlowness");
		// Positions 0 to 6 are all distinct, so addVSInventory writes no two items to the same
		// slot.
		Duell.Stuff.set("Sword.Position", 0);
		Duell.Stuff.set("Bow.Position", 1);
		Duell.Stuff.set("Arrow.Position", 2);
		Duell.Stuff.set("Rod.Position", 3);
		Duell.Stuff.set("Additional1.Position", 4);
		Duell.Stuff.set("Additional2.Position", 5);
		Duell.Stuff.set("Additional3.Position", 6);
		
		
		Duell.lang.set("Stats.ChallengerHeader", "&e %PLAYER% 's Stats");
		// The wins and loses texts end in '&e ', so anything appended after them follows a space.
		Duell.lang.set("Stats.ChallengerWins", "&eWins &8- &e");
		Duell.lang.set("Stats.ChallengerLose", "&eLoses &8- &e");
		
		Duell.lang.set("Stats.ChallengedHeader", "&e %PLAYER% 's Stats");
		Duell.lang.set("Stats.ChallengedWins", "&eWins &8- &e");
		Duell.lang.set("Stats.ChallengedLose", "&eLoses &8- &e");
		
		// Each config is saved in its own try block, so a failed equipment save is only printed
		// and the language file is still written.
		try {
			Duell.Stuff.save(Duell.eq);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		
		
		
		try {
			Duell.lang.save(Duell.la);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sets the same keys and non-text values as setupEnglish with German texts. Here the position
	 * keys are set alongside each item instead of grouped at the end.
	 */
	public static void setupGerman() {
		
		//Language
		Duell.lang.set("Arena.send", "&eDuell &8> &7Du wurdest in die Arena teleportiert.");
		Duell.lang.set("Arena.AlreadyInvited", "&eDuell &8> &7Du hast diesem Spieler bereits eine Anfrage geschickt!");
		Duell.lang.set("Arena.ReceiveInvite", "&eDuell &8>&6 %PLAYER% &7hat dich zu einem 1vs1 eingeladen!");
		Duell.lang.set("Arena.ReceiveInvite2", "&eDuell &8>&7 Schlag ihn mit dem Challenger oder &e/duell %PLAYER%");
		Duell.lang.set("Arena.SendInvite", "&eDuell &8>&7 Du hast&6 %PLAYER% &7zu einem 1vs1 eingeladen!");
		Duell.lang.set("Arena.WonBroadcast", "&eDuell &8>&a %WINNER% &7hat gegen&c %LOSER% &7im Duell gewonnen.");
		Duell.lang.set("Arena.NotOnline", "&eDuell &8>&c Dieser Spieler ist nicht online.");
		Duell.lang.set("Arena.TitleHeader", "&61vs1");
		Duell.lang.set("Arena.TitleFooter", "&7GO!");
		
		// Equipment
		Duell.Stuff.set("Helmet.ID", 306);
		Duell.Stuff.set("Helmet.Displayname", "&eHelm");
		Duell.Stuff.set("Chestplate.ID", 307);
		Duell.Stuff.set("Chestplate.Displayname", "&eHarnisch");
		Duell.Stuff.set("Leggings.ID", 308);
		Duell.Stuff.set("Leggings.Displayname", "&eHose");
		Duell.Stuff.set("Boots.ID", 309);		
		Duell.Stuff.set("Boots.Displayname", "&eSchuhe");
		Duell.Stuff.set("Sword.ID", 267);
		Duell.Stuff.set("Sword.Position", 0);
		Duell.Stuff.set("Sword.Displayname", "&eSchwert");						
		Duell.Stuff.set("Bow.ID", 261);
		Duell.Stuff.set("Bow.Position", 1);
		Duell.Stuff.set("Bow.Displayname", "&eBogen");	
		Duell.Stuff.set("Arrow.ID", 262);
		Duell.Stuff.set("Arrow.Displayname", "&ePfeile");	
		Duell.Stuff.set("Arrow.Amount", 12);
		Duell.Stuff.set("Arrow.Position", 2);
		Duell.Stuff.set("Rod.ID", 346);
		Duell.Stuff.set("Rod.Displayname", "&eAngel");	
		Duell.Stuff.set("Rod.Position", 3);
		Duell.Stuff.set("Additional1.ID", 373);
		Duell.Stuff.set("Additional1.Amount", 1);
		Duell.Stuff.set("Additional1.SubID", 16388);
		Duell.Stuff.set("Additional1.Displayname", "&eGift");	
		Duell.Stuff.set("Additional1.Position", 4);
		Duell.Stuff.set("Additional2.ID", 373);
		Duell.Stuff.set("Additional2.Amount", 1);
		Duell.Stuff.set("Additional2.SubID", 8261);
		Duell.Stuff.set("Additional2.Displayname", "&eHeal");		
		Duell.Stuff.set("Additional2.Position", 5);
		Duell.Stuff.set("Additional3.ID", 373);
		Duell.Stuff.set("Additional3.Amount", 1);
		Duell.Stuff.set("Additional3.SubID", 16426);
		Duell.Stuff.set("Additional3.Displayname", "&eVerlangsamung");	
		Duell.Stuff.set("Additional3.Position", 6);
		
		Duell.lang.set("Stats.ChallengerHeader", "&7Stats von&e %PLAYER%");
		Duell.lang.set("Stats.ChallengerWins", "&eWins &8- &e");
		Duell.lang.set("Stats.ChallengerLose", "&eLoses &8- &e");
		
		Duell.lang.set("Stats.ChallengedHeader", "&7Stats von&e %PLAYER%");
		Duell.lang.set("Stats.ChallengedWins", "&eWins &8- &e");
		Duell.lang.set("Stats.ChallengedLose", "&eLoses &8- &e");
		
		
		// As in setupEnglish, both saves run even if the other fails. An IOException is only
		// printed, and the values stay set in memory.
		try {
			Duell.Stuff.save(Duell.eq);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			Duell.lang.save(Duell.la);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
