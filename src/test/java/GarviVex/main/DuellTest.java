/*
 * Drives the plug-in through simulated joins, quits, commands, entity clicks, deaths and drops,
 * then checks what each player received, where they stand, their inventories and the YAML files
 * under plugins/DuellMe. Each test reloads the plug-in through Host and takes the new server from
 * Bukkit, but static maps such as Duell.inArena, ChallengedPlayers, inventory and Data keep their
 * contents, so names never repeat across tests. Tests that need spawns and English texts call
 * arena() first. Messages are matched by substring after colour codes are stripped, and later
 * messages are polled for with await.
 */
package GarviVex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GarviVex.main.methods.StatsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.Host;
import standin.UpdateServer;

/**
 * Each test starts the plug-in as the stand-in server does, with a server of its own; the plug-in's
 * static state stays, so each test uses its own player names.
 */
class DuellTest {

	/** A player who keeps what he receives, without the colour codes. */
	static class Tester extends Player {
		/**
		 * Copy-on-write so that messages arriving later, which await polls for, can be added while
		 * a test streams over the list.
		 */
		final List<String> got = new CopyOnWriteArrayList<String>();

		Tester(String name, boolean op) {
			super(name, op);
		}

		@Override
		public void sendMessage(String message) {
			// Removes each section sign, optionally preceded by Â, together with the character
			// after it, so "§eSword" is kept as "Sword".
			got.add(message.replaceAll("\u00c2?\u00a7.", ""));
		}

		@Override
		public void sendTitle(String title, String subtitle) {
			// Titles go into the same list as "title: T / S", so got can find "title: 1vs1 / GO!".
			sendMessage("title: " + title + " / " + subtitle);
		}
	}

	Duell plugin;
	Server server;

	@BeforeAll
	static void clean() {
		// listFiles gives null when the folder does not exist yet, which the loop turns into an
		// empty array; this runs once per class, so the first start writes fresh files.
		File[] files = new File("plugins/DuellMe").listFiles();
		for (File f : files == null ? new File[0] : files) {
			f.delete();
		}
	}

	@BeforeEach
	void start() throws Exception {
		// Each call loads a new plug-in instance and replaces the server Bukkit returns, so
		// calling start() again inside a test acts as a restart that rereads the saved files.
		plugin = (Duell) new Host().load(getClass().getClassLoader());
		server = Bukkit.getServer();
	}

	@Test
	void enablingAddsTheUpdaterSettingOnceAndMarksTheStats() throws Exception {
		// With the key removed, enabling writes it back as true; once saved as false, the next
		// start keeps false.
		plugin.getConfig().set("enableupdater", null);
		plugin.saveConfig();
		start();
		assertTrue(file("config.yml").getBoolean("enableupdater"));
		plugin.getConfig().set("enableupdater", false);
		plugin.saveConfig();
		start();
		assertFalse(plugin.enableupdate);
		assertFalse(file("config.yml").getBoolean("enableupdater"));
		assertTrue(file("config.yml").contains("BungeeMode"));
		assertTrue(file("Stats.yml").getBoolean("File"));
	}

	@Test
	void langWritesTextsAndKitAndRemindsOfTheSpawns() throws Exception {
		// Without a lobby the spawns are incomplete, so a reminder is due after the language
		// change.
		plugin.getConfig().set("Lobby", null);
		Tester admin = join("Lena", true);
		cmd(admin, "lang ger");
		assertEquals("&eDuell &8>&c Dieser Spieler ist nicht online.", file("Language.yml").getString("Arena.NotOnline"));
		assertEquals("&eSchwert", file("Equipment.yml").getString("Sword.Displayname"));
		assertTrue(got(admin, "Deutsch"));
		// The reminder is not sent at once but later, so it is absent here and awaited on the next
		// line.
		assertFalse(got(admin, "Bitte setze alle Spawnpunkte"));
		await(admin, "Bitte setze alle Spawnpunkte /set");
		cmd(admin, "lang en");
		assertEquals("&eDuell &8>&c This Player is not online.", file("Language.yml").getString("Arena.NotOnline"));
		assertEquals("&eSword", file("Equipment.yml").getString("Sword.Displayname"));
		await(admin, "Please set all locations /set");

		Tester guest = join("Gus", false);
		cmd(guest, "lang en");
		assertTrue(got(guest, "You dont have permission."));
		cmd(admin, "lang fr");
		assertTrue(got(admin, "Usage /lang [GER , EN]"));
	}

	@Test
	void setStoresTheSpawnsAndTheLobby() {
		Tester admin = join("Sam", true);
		// Pairs of argument and config key: /set 1 writes Duell1, /set 2 Duell2, /set Lobby Lobby;
		// x = i + 1.5 gives 1.5, 3.5 and 5.5, so each key gets another position.
		String[] spots = { "1", "Duell1", "2", "Duell2", "Lobby", "Lobby" };
		for (int i = 0; i < spots.length; i += 2) {
			String key = spots[i + 1];
			admin.teleport(new Location(server.getWorld("world"), i + 1.5, 64.5, -3, 90, 10));
			cmd(admin, "set " + spots[i]);
			FileConfiguration c = file("config.yml");
			// Rebuilds the Location toString form from the stored values; yaw and pitch come back
			// as doubles and are cast to float to print as Location's float fields do.
			String stored = c.getString(key + ".world") + " " + c.getDouble(key + ".x") + " " + c.getDouble(key + ".y") + " " + c.getDouble(key + ".z") + " " + (float) c.getDouble(key + ".yaw") + " " + (float) c.getDouble(key + ".pitch");
			assertEquals(admin.getLocation().toString(), stored);
		}
		cmd(admin, "set 3");
		assertTrue(got(admin, "Usage /set [1,2,Lobby]"));
		Tester guest = join("Tim", false);
		cmd(guest, "set 1");
		assertTrue(got(guest, "You dont have permission."));
	}

	@Test
	void challengerShearsSendAnInvite() {
		arena();
		Tester a = join("Cleo", false), b = join("Dan", false);
		// /challenger puts shears in the held slot; clicking another player with them sends the
		// invite and records clicker to clicked in ChallengedPlayers.
		cmd(a, "challenger");
		assertEquals(Material.SHEARS, a.getItemInHand().getType());
		call(new PlayerInteractEntityEvent(a, b));
		assertTrue(got(b, "Cleo has invited you for a 1vs1!"));
		assertEquals("Dan", Duell.ChallengedPlayers.get("Cleo"));

		// The clicker's empty hand, or an item without a name, still lets the clicked one's shears count.
		Tester e = join("Ema", false), f = join("Flo", false);
		cmd(b, "challenger");
		call(new PlayerInteractEntityEvent(e, b));
		assertTrue(got(b, "Ema has invited you"));
		ItemStack stone = new ItemStack(1, 1, (short) 0);
		ItemMeta meta = stone.getItemMeta();
		meta.setLore(Arrays.asList("no name"));
		stone.setItemMeta(meta);
		f.setItemInHand(stone);
		call(new PlayerInteractEntityEvent(f, b));
		assertTrue(got(b, "Flo has invited you"));
	}

	@Test
	void duellInvitesAndTheAnswerStartsTheDuel() {
		arena();
		Tester a = join("Eve", false), b = join("Fin", false), c = join("Gil", false);
		// Items held before the duel must be saved: Eve's slot 8 and Fin's helmet are checked in
		// the saved maps once the duel starts.
		a.getInventory().setItem(8, new ItemStack(1, 5, (short) 0));
		b.getInventory().setHelmet(new ItemStack(298, 1, (short) 0));
		cmd(a, "duell Fin");
		assertTrue(got(a, "You invited Fin for a 1vs1!"));
		assertTrue(got(b, "Eve has invited you for a 1vs1!"));
		assertTrue(got(b, "/duell Eve!"));
		cmd(a, "duell Fin");
		assertTrue(got(a, "You have already invited this player!"));
		cmd(a, "duell Nobody");
		assertTrue(got(a, "This Player is not online."));
		cmd(a, "duell");
		assertTrue(got(a, "Usage /duell <Player>"));

		// Fin answering starts the duel: Eve, the inviter, goes to spawn 2 and Fin to spawn 1.
		cmd(b, "duell Eve");
		assertEquals(plugin.get2().toString(), a.getLocation().toString());
		assertEquals(plugin.get1().toString(), b.getLocation().toString());
		assertKit(a);
		assertKit(b);
		assertEquals(1, Duell.inventory.get("Eve")[8].getTypeId());
		// Index 3 of the armour contents is the helmet slot.
		assertEquals(298, Duell.Armor.get("Fin")[3].getTypeId());
		assertEquals("Fin", Duell.Data.getString("Eve.currentGame"));
		assertEquals("Eve", Duell.Data.getString("Fin.currentGame"));
		// The two duellists are hidden from Gil and he from them, while they still see each other.
		assertFalse(c.canSee(a) || c.canSee(b) || a.canSee(c));
		assertTrue(a.canSee(b) && b.canSee(a));
	}

	@Test
	void clickingBackWithTheChallengerStartsTheDuel() {
		arena();
		Tester a = join("Hal", false), b = join("Ida", false);
		// Three saved wins show up as "Wins - 3" in Ida's stats when the duel starts.
		StatsManager.setWins(b, 3);
		// Without shears in hand the click does nothing: no entry and no message to Ida.
		call(new PlayerInteractEntityEvent(a, b));
		assertFalse(Duell.ChallengedPlayers.containsKey("Hal"));
		assertTrue(b.got.isEmpty());

		cmd(a, "challenger");
		call(new PlayerInteractEntityEvent(a, b));
		cmd(b, "challenger");
		call(new PlayerInteractEntityEvent(b, a));
		// after takes the header and the two lines that follow; each side is shown the other's
		// stats.
		assertEquals(Arrays.asList(" Ida 's Stats", "Wins - 3", "Loses - 0"), after(a, " Ida 's Stats", 3));
		assertEquals(Arrays.asList(" Hal 's Stats", "Wins - 0", "Loses - 0"), after(b, " Hal 's Stats", 3));
		assertTrue(got(a, "title: 1vs1 / GO!") && got(b, "title: 1vs1 / GO!"));
		assertEquals("Ida", Duell.Data.getString("Hal.currentGame"));
		assertEquals("Hal", Duell.Data.getString("Ida.currentGame"));
		assertKit(a);
	}

	@Test
	void aKillInADuelEndsIt() {
		arena();
		Tester a = join("Jo", false), b = join("Kai", false), c = join("Lou", false);
		a.getInventory().setItem(5, new ItemStack(1, 5, (short) 0));
		b.getInventory().setItem(7, new ItemStack(3, 2, (short) 0));
		c.getInventory().setItem(0, new ItemStack(4, 1, (short) 0));
		cmd(a, "duell Kai");
		cmd(b, "duell Jo");
		// The death event here holds only the victim's main contents and does not clear or respawn
		// him, so the respawn is raised by the test itself.
		PlayerDeathEvent death = kill(a, b);
		// In a duel the drops are emptied and the death message blanked, while Lou, outside the
		// duel, gets the win broadcast.
		assertTrue(death.getDrops().isEmpty());
		assertEquals("", death.getDeathMessage());
		assertTrue(got(c, "Jo has won versus Kai"));
		assertEquals(1, file("Stats.yml").getInt("Jo.Wins"));
		assertEquals(1, file("Stats.yml").getInt("Kai.Loses"));
		// The winner goes straight to the lobby with his own items back: slot 5 holds id 1 again
		// and slot 0, a kit slot, is empty.
		assertEquals(plugin.getLobby().toString(), a.getLocation().toString());
		assertEquals(1, a.getInventory().getItem(5).getTypeId());
		assertNull(a.getInventory().getItem(0));
		assertTrue(c.canSee(a) && a.canSee(c));

		// The loser's items and lobby return come with the respawn, which starts at the world
		// spawn and is moved by the handler.
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(b, server.getWorld("world").getSpawnLocation());
		call(respawn);
		assertEquals(plugin.getLobby().toString(), respawn.getRespawnLocation().toString());
		assertEquals(3, b.getInventory().getItem(7).getTypeId());
		assertTrue(c.canSee(b) && b.canSee(c));

		// After the duel, Jo killing Lou is an ordinary death: drops and message stay, and Jo's
		// wins stay at 1.
		PlayerDeathEvent outside = kill(a, c);
		assertEquals(1, outside.getDrops().size());
		assertEquals("Lou was slain by Jo", outside.getDeathMessage());
		assertEquals(1, file("Stats.yml").getInt("Jo.Wins"));
	}

	@Test
	void quittingADuellDuelGivesTheOpponentTheWin() {
		arena();
		Tester a = join("Max", false), b = join("Ned", false), c = join("Oli", false);
		a.getInventory().setItem(2, new ItemStack(1, 5, (short) 0));
		b.getInventory().setItem(3, new ItemStack(3, 2, (short) 0));
		b.getInventory().setHelmet(new ItemStack(298, 1, (short) 0));
		// Ned's invite to Oli stays pending; the duel is Max against Ned.
		cmd(b, "duell Oli");
		cmd(a, "duell Ned");
		cmd(b, "duell Max");
		// Ned quits mid-duel: Max wins, returns to the lobby with slot 2 restored and leaves
		// inArena, Ned's pending invite is dropped, and Ned gets his own items and helmet back.
		server.quit(b);
		assertTrue(got(c, "Max has won versus Ned"));
		assertEquals(plugin.getLobby().toString(), a.getLocation().toString());
		assertEquals(1, a.getInventory().getItem(2).getTypeId());
		assertFalse(Duell.inArena.contains(a));
		assertFalse(Duell.ChallengedPlayers.containsKey("Ned"));
		assertEquals(3, b.getInventory().getItem(3).getTypeId());
		assertEquals(298, b.getInventory().getArmorContents()[3].getTypeId());
	}

	@Test
	void joiningAsksForALanguageAndBungeeModeResets() {
		arena();
		// With this text missing, a join asks for a language.
		Duell.lang.set("Arena.ReceiveInvite", null);
		Tester p = join("Pia", false);
		assertTrue(got(p, "Please choose a language /lang [GER,EN]"));

		// In BungeeMode a join empties inventory and armour, sends the player to the lobby and
		// gives only the Challenger item at slot 4.
		plugin.Bungee = true;
		Tester q = new Tester("Quin", false);
		q.getInventory().setItem(0, new ItemStack(1, 5, (short) 0));
		q.getInventory().setHelmet(new ItemStack(298, 1, (short) 0));
		server.join(q);
		assertEquals(plugin.getLobby().toString(), q.getLocation().toString());
		assertEquals("Challenger", q.getInventory().getItem(4).getItemMeta().getDisplayName().replaceAll("\u00c2?\u00a7.", ""));
		assertEquals(1, Arrays.asList(q.getInventory().getContents()).stream().filter(i -> i != null).count());
		assertEquals(Arrays.asList(new ItemStack[4]), Arrays.asList(q.getInventory().getArmorContents()));
	}

	@Test
	void anAdminIsToldOfAnotherVersion() throws Exception {
		plugin.enableupdate = true;
		for (String version : new String[] { "9.9", Duell.version }) {
			HttpServer updates = UpdateServer.start(0, version);
			// The local server's port is set as the HTTP proxy, so the updater's request reaches
			// it.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
			try {
				// The version in the names gives each round fresh players.
				Tester admin = join("Ray" + version, true), guest = join("Sue" + version, false);
				if (version.equals("9.9")) {
					await(admin, "New Version is 9.9");
					// Four of the admin's messages mention DuellMe in any letter case.
					assertEquals(4, admin.got.stream().filter(m -> m.toLowerCase().contains("duellme")).count());
				} else {
					// No message is expected, so the test waits a fixed second instead of polling.
					Thread.sleep(1000);
					assertFalse(got(admin, "new update"));
				}
				assertTrue(guest.got.isEmpty());
			} finally {
				// The proxy properties are cleared so later requests do not go to the stopped
				// server.
				updates.stop(0);
				System.clearProperty("http.proxyHost");
				System.clearProperty("http.proxyPort");
			}
		}
	}

	@Test
	void theKitCannotBeDroppedInADuel() {
		arena();
		Tester a = join("Uma", false), b = join("Vic", false);
		// Outside a duel the drop is not cancelled.
		PlayerDropItemEvent outside = new PlayerDropItemEvent(a);
		call(outside);
		assertFalse(outside.isCancelled());
		cmd(a, "duell Vic");
		cmd(b, "duell Uma");
		PlayerDropItemEvent inside = new PlayerDropItemEvent(a);
		call(inside);
		assertTrue(inside.isCancelled());
	}

	/** English texts, and the spawns 1 and 2 and the lobby, set by an admin. */
	private void arena() {
		Tester admin = join("Admin", true);
		cmd(admin, "lang en");
		for (String spot : new String[] { "1", "2", "Lobby" }) {
			// spot.length() * 10 puts 1 and 2 at x = 10 and Lobby at x = 50.
			admin.teleport(new Location(server.getWorld("world"), spot.length() * 10, 64, 0, 0, 0));
			cmd(admin, "set " + spot);
		}
		// The admin leaves, so later broadcasts and visibility checks involve only the test's own
		// players.
		server.quit(admin);
	}

	private Tester join(String name, boolean op) {
		Tester p = new Tester(name, op);
		server.join(p);
		return p;
	}

	private void cmd(Player p, String line) {
		// The first word is both the command name and label, the rest its arguments; "duell" alone
		// gives an empty array.
		String[] words = line.split(" ");
		plugin.onCommand(p, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void call(Event e) {
		server.getPluginManager().callEvent(e);
	}

	private PlayerDeathEvent kill(Player killer, Player victim) {
		// The killer is set before the event is raised; armour is not added to the drops.
		victim.setKiller(killer);
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack i : victim.getInventory().getContents()) {
			if (i != null) {
				drops.add(i);
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, victim.getName() + " was slain by " + killer.getName());
		call(death);
		return death;
	}

	private static FileConfiguration file(String name) {
		// Read from disk each time, so it shows only what the plug-in has saved.
		return YamlConfiguration.loadConfiguration(new File("plugins/DuellMe", name));
	}

	private static boolean got(Tester p, String text) {
		return p.got.stream().anyMatch(m -> m.contains(text));
	}

	/** The message and the ones after it, as many as asked for. */
	private static List<String> after(Tester p, String first, int count) {
		// Takes the first exact match; the sublist stops at the end of the list, so fewer than
		// count lines can come back, and null if first never arrived.
		int i = p.got.indexOf(first);
		return i < 0 ? null : p.got.subList(i, Math.min(i + count, p.got.size()));
	}

	private static void await(Tester p, String text) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, about five seconds, then fails with the text as
		// message.
		for (int i = 0; i < 100 && !got(p, text); i++) {
			Thread.sleep(50);
		}
		assertTrue(got(p, text), text);
	}

	/** The English kit of Equipment.yml at its slots, and its armour. */
	private static void assertKit(Player p) {
		// Expected type ids of slots 0 to 6 of the English kit.
		int[] ids = { 267, 261, 262, 346, 373, 373, 373 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], p.getInventory().getItem(i).getTypeId());
		}
		// Slot 2 holds a stack of 12, slot 4 a damage value of 16388, and slot 0 keeps its colour
		// code in the name.
		assertEquals(12, p.getInventory().getItem(2).getAmount());
		assertEquals(16388, p.getInventory().getItem(4).getDurability());
		assertEquals("\u00c2\u00a7eSword", p.getInventory().getItem(0).getItemMeta().getDisplayName());
		// Expected armour ids at indexes 0 to 3 of the armour contents.
		int[] armour = { 309, 308, 307, 306 };
		for (int i = 0; i < armour.length; i++) {
			assertEquals(armour[i], p.getInventory().getArmorContents()[i].getTypeId());
		}
	}
}
