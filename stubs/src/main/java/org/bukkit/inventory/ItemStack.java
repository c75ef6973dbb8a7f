// Stand-in for the Bukkit 1.8 API, not the real class: a stack of a 1.8 numeric item id, with
// its amount, damage value (the sub ID) and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final int typeId;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short damage) {
		this(type.getId(), amount, damage);
	}

	public ItemStack(int typeId, int amount, short damage) {
		this.typeId = typeId;
		this.amount = amount;
		this.durability = damage;
	}

	/** The material, or null for an id that the stand-in's Material does not name. */
	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	/** A copy of the meta; AIR has none. */
	public ItemMeta getItemMeta() {
		if (typeId == 0) {
			return null;
		}
		return meta == null ? new ItemMeta() : meta.clone();
	}

	/** Whether meta has been set; AIR has none. */
	public boolean hasItemMeta() {
		return typeId != 0 && meta != null;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public String toString() {
		String name = meta == null ? null : meta.getDisplayName();
		return typeId + (durability == 0 ? "" : ":" + durability) + " x" + amount + (name == null ? "" : " " + name);
	}
}
