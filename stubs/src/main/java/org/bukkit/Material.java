// Stand-in for the Bukkit 1.8 API, not the real enum: the materials the plug-in names, with their
// 1.8 numeric ids. Other ids are kept as numbers by ItemStack.
package org.bukkit;

public enum Material {
	AIR(0), SHEARS(359);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material of a numeric id, or null when the stand-in names none. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
