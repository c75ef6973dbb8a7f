package GarviVex.main.methods;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StackManager {

	/**
	 * Builds a stack of the material, the same as IDStack does for its numeric id.
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack Stack(String name, Material material, String lore, int amount, short subId) {
		return IDStack(name, material.getId(), lore, amount, subId);
	}
	
	/**
	 * Builds a stack of a numeric item id, as Equipment.yml stores them, with the sub ID as its
	 * damage value, and sets the display name and the lore on its meta.
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack IDStack(String name, int id, String lore, int amount, short subId) {
		ItemStack stack = new ItemStack(id, amount, subId);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		stack.setItemMeta(meta);
		return stack;
	}
}
