/*
 * Keeps each player's win and loss counts in Duell.Data under '<name>.Wins' and '<name>.Loses',
 * creating both at 0 the first time a player is read or changed. Each setter writes to Duell.Cache
 * right away, and addWin and addLose read the current count and store the sum through the setters.
 */
package GarviVex.main.methods;

import GarviVex.main.Duell;

import java.io.IOException;

import org.bukkit.entity.Player;

public class StatsManager {
	
	
	/**
	 * For a new player, the value read before the existence check is returned and the recursive
	 * call's result is discarded. getInt yields 0 for the missing key, which matches what
	 * createPlayer stores.
	 */
	public static int getWins(Player p) {
		int wins = Duell.Data.getInt(p.getName()+ ".Wins");
		if(exists(p)) {
			wins = Duell.Data.getInt(p.getName() + ".Wins");
		} else {
			createPlayer(p);
			getWins(p);
		}
		return wins;
	}
	public static int getLose(Player p) {
		int loses = Duell.Data.getInt(p.getName()+ ".Loses");
		if(exists(p)) {
			loses = Duell.Data.getInt(p.getName() + ".Loses");
		} else {
			createPlayer(p);
			getLose(p);
		}
		return loses;
	}
	
	public static void setWins(Player p, int wins) {
		if(exists(p)) {
			Duell.Data.set(p.getName()+ ".Wins", wins);
			try {
				Duell.Data.save(Duell.Cache);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			createPlayer(p);
			setWins(p, wins);
		}
	}
	
	public static void setLose(Player p, int loses) {
		if(exists(p)) {
			Duell.Data.set(p.getName()+ ".Loses", loses);
			try {
				Duell.Data.save(Duell.Cache);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			createPlayer(p);
			setLose(p, loses);
		}
	}
	
	public static void addWin(Player p, Integer amount) {
		if(exists(p)) {
			setWins(p, getWins(p)+amount);
		} else {
			createPlayer(p);
			addWin(p, amount);
		}
	}
	
	public static void addLose(Player p, Integer amount) {
		if(exists(p)) {
			setLose(p, getLose(p)+amount);
		} else {
			createPlayer(p);
			addLose(p, amount);
		}
	}
	
	/**
	 * Checks only that the name key exists, not that Wins or Loses are set under it.
	 */
	public static boolean exists(Player p) {
		if(Duell.Data.contains(p.getName())) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void createPlayer(Player p) {
		Duell.Data.set(p.getName() + ".Wins", 0);
		Duell.Data.set(p.getName() + ".Loses", 0);
		save();
	}
	
	public static void save() {
		try {
			Duell.Data.save(Duell.Cache);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
