/*
 * Equips a player for a duel from the equipment settings in Duell.Stuff. Every ID, amount, sub ID,
 * display name and slot position is read, turned into item stacks by StackManager.IDStack, and
 * written into the player's emptied inventory. Armor goes to the four armor slots and the rest to
 * numbered slots, after which the player's health is set to 20. The keys read here are the ones
 * LanguageManager writes.
 */
package GarviVex.main.methods;

import GarviVex.main.Duell;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

	/**
	 * Config is reread on every call rather than cached, so changes to Duell.Stuff apply to the
	 * next player equipped.
	 */
	@SuppressWarnings("deprecation")
	public static void addVSInventory(Player p) {

		// Integers
		int helmid = Duell.Stuff.getInt("Helmet.ID");
		int chestplateid = Duell.Stuff.getInt("Chestplate.ID");
		int leggingsid = Duell.Stuff.getInt("Leggings.ID");
		int bootsid = Duell.Stuff.getInt("Boots.ID");
		int swordid = Duell.Stuff.getInt("Sword.ID");
		int bowid = Duell.Stuff.getInt("Bow.ID");
		int arrowid = Duell.Stuff.getInt("Arrow.ID");
		int arrowa = Duell.Stuff.getInt("Arrow.Amount");
		int rodid = Duell.Stuff.getInt("Rod.ID");
		int add1id = Duell.Stuff.getInt("Additional1.ID");
		int add1a = Duell.Stuff.getInt("Additional1.Amount");
		int add1sub = Duell.Stuff.getInt("Additional1.SubID");
		int add2id = Duell.Stuff.getInt("Additional2.ID");
		int add2a = Duell.Stuff.getInt("Additional2.Amount");
		int add2sub = Duell.Stuff.getInt("Additional2.SubID");
		int add3id = Duell.Stuff.getInt("Additional3.ID");
		int add3a = Duell.Stuff.getInt("Additional3.Amount");
		int add3sub = Duell.Stuff.getInt("Additional3.SubID");

		// Strings
		String helmdisplayname = Duell.Stuff.getString("Helmet.Displayname")
				.replace("&", "Â§");
		String chestplatedisplayname = Duell.Stuff
				.getString("Chestplate.Displayname").replace("&", "Â§");
		String leggingsdisplayname = Duell.Stuff
				.getString("Leggings.Displayname").replace("&", "Â§");
		String bootsdisplayname = Duell.Stuff.getString("Boots.Displayname")
				.replace("&", "Â§");
		String sworddisplayname = Duell.Stuff.getString("Sword.Displayname")
				.replace("&", "Â§");
		String bowdisplayname = Duell.Stuff.getString("Bow.Displayname")
				.replace("&", "Â§");
		String arrowdisplayname = Duell.Stuff.getString("Arrow.Displayname")
				.replace("&", "Â§");
		String roddisplayname = Duell.Stuff.getString("Rod.Displayname")
				.replace("&", "Â§");
		String add1displayname = Duell.Stuff
				.getString("Additional1.Displayname").replace("&", "Â§");
		String add2displayname = Duell.Stuff
				.getString("Additional2.Displayname").replace("&", "Â§");
		String add3displayname = Duell.Stuff
				.getString("Additional3.Displayname").replace("&", "Â§");

		// Items
		ItemStack helm = StackManager
				.IDStack(helmdisplayname, helmid, "", 1, (short) 0);
		ItemStack chestplate = StackManager.IDStack(chestplatedisplayname,
				chestplateid, "", 1, (short) 0);
		ItemStack leggings = StackManager.IDStack(leggingsdisplayname,
				leggingsid, "", 1, (short) 0);
		ItemStack boots = StackManager.IDStack(bootsdisplayname, bootsid, "",
				1, (short) 0);
		ItemStack sword = StackManager.IDStack(sworddisplayname, swordid, "",
				1, (short) 0);
		ItemStack rod = StackManager.IDStack(roddisplayname, rodid, "", 1,
				(short) 0);
		ItemStack bow = StackManager.IDStack(bowdisplayname, bowid, "", 1,
				(short) 0);
		ItemStack arrow = StackManager.IDStack(arrowdisplayname, arrowid, "",
				arrowa, (short) 0);
		// The int sub ID is narrowed to short. Values up to 32767, such as 16388, stay unchanged,
		// but larger ones wrap: 40000 becomes 40000 - 65536 = -25536.
		ItemStack add1 = StackManager.IDStack(add1displayname, add1id, "", add1a,
				(short) add1sub);
		ItemStack add2 = StackManager.IDStack(add2displayname, add2id, "", add2a,
				(short) add2sub);
		ItemStack add3 = StackManager.IDStack(add3displayname, add3id, "", add3a,
				(short) add3sub);

		
		int swordslot = Duell.Stuff.getInt("Sword.Position");
		int rodslot = Duell.Stuff.getInt("Rod.Position");
		int bowslot = Duell.Stuff.getInt("Bow.Position");
		int arrowslot = Duell.Stuff.getInt("Arrow.Position");
		int add1slot = Duell.Stuff.getInt("Additional1.Position");
		int add2slot = Duell.Stuff.getInt("Additional2.Position");
		int add3slot = Duell.Stuff.getInt("Additional3.Position");

		// Inventory clearing
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.getInventory().setHelmet(helm);
		p.getInventory().setChestplate(chestplate);
		p.getInventory().setLeggings(leggings);
		p.getInventory().setBoots(boots);
		// Slots are written in this order, so if two configured positions are equal the later item
		// replaces the earlier one. For example, Sword.Position and Additional3.Position both 0
		// leaves only the third additional item in slot 0.
		p.getInventory().setItem(swordslot, sword);
		p.getInventory().setItem(rodslot, rod);
		p.getInventory().setItem(bowslot, bow);
		p.getInventory().setItem(arrowslot, arrow);

		p.getInventory().setItem(add1slot, add1);
		p.getInventory().setItem(add2slot, add2);
		p.getInventory().setItem(add3slot, add3);

		// Health is restored to 20 only after the inventory is filled.
		p.setHealth(20.0);

	}
}
