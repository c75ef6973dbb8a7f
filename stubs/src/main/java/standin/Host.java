// Stand-in for the server program, not the real one: run from a folder holding plugins/, it loads
// each plugins/*.jar as the server does, then reads player actions from the console until "stop"
// or the end of input. Each line runs on the server's thread.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {

	private final Server server = new Server();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	/** What those who left carried, kept as the server keeps it for a player's next join. */
	private final Map<String, PlayerInventory> left = new HashMap<String, PlayerInventory>();

	public Host() {
		Bukkit.setServer(server);
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Host.class.getClassLoader());
			// Each jar is enabled as soon as it is loaded, in listing order, unlike the real
			// server, which loads every plug-in first and orders them by their declared
			// dependencies.
			host.call(() -> host.load(loader));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String action = line.trim();
			if (!action.isEmpty()) {
				host.call(() -> {
					host.handle(action);
					return null;
				});
			}
		}
		host.call(() -> {
			host.plugins.forEach(JavaPlugin::onDisable);
			return null;
		});
	}

	/** Reads the loader's plugin.yml, creates its main class, keeps its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		YamlConfiguration yml;
		try (Reader in = new InputStreamReader(loader.getResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			yml = YamlConfiguration.loadConfiguration(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader).getDeclaredConstructor().newInstance();
		Object declared = yml.get("commands");
		if (declared instanceof Map) {
			// Only the command names are kept and aliases are ignored, unlike the real server.
			for (Object name : ((Map<Object, Object>) declared).keySet()) {
				commands.put(name.toString().toLowerCase(), plugin);
			}
		}
		plugin.onEnable();
		plugins.add(plugin);
		System.out.println("Enabled " + yml.getString("name") + " " + yml.getString("version"));
		return plugin;
	}

	private void call(Callable<?> task) throws InterruptedException {
		try {
			server.getScheduler().callSyncMethod(null, task).get();
		} catch (ExecutionException e) {
			e.getCause().printStackTrace(System.out);
		}
	}

	private void handle(String line) {
		String[] w = line.split("\\s+");
		if (w[0].equals("join")) {
			Player p = new Player(w[1], w.length > 2 && w[2].equals("op"));
			PlayerInventory kept = left.remove(w[1]);
			if (kept != null) {
				p.getInventory().setContents(kept.getContents());
				p.getInventory().setArmorContents(kept.getArmorContents());
			}
			server.join(p);
			return;
		}
		if (w[0].equals("look")) {
			look(player(w[1]));
			return;
		}
		Player p = player(w[0]);
		if (w[1].startsWith("/")) {
			String name = w[1].substring(1).toLowerCase();
			if (commands.containsKey(name)) {
				// The return value is ignored and no permission is checked, unlike the real
				// server, which sends the command's usage when onCommand returns false.
				commands.get(name).onCommand(p, new Command(name), name, Arrays.copyOfRange(w, 2, w.length));
			} else {
				System.out.println("Unknown command: " + name);
			}
			return;
		}
		switch (w[1]) {
		case "at":
			p.teleport(new Location(server.getWorld("world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
			break;
		case "select":
			p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "give":
			give(p, new ItemStack(Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1, (short) 0));
			break;
		case "click":
			server.getPluginManager().callEvent(new PlayerInteractEntityEvent(p, player(w[2])));
			break;
		case "drop":
			PlayerDropItemEvent drop = new PlayerDropItemEvent(p);
			server.getPluginManager().callEvent(drop);
			if (drop.isCancelled()) {
				System.out.println(p.getName() + " keeps " + p.getItemInHand() + ": the drop is cancelled");
			} else {
				System.out.println(p.getName() + " dropped " + p.getItemInHand());
				p.setItemInHand(null);
			}
			break;
		case "kill":
			server.kill(p, player(w[2]));
			break;
		case "quit":
			server.quit(p);
			// Kept only in memory and lost at stop, unlike the real server, which saves player
			// data to disk.
			left.put(p.getName(), p.getInventory());
			break;
		default:
			System.out.println("Unknown action: " + line);
		}
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	/** Puts the item into the first free slot. */
	private static void give(Player p, ItemStack item) {
		// Never adds to a partial stack of the same item, unlike the real inventory's addItem.
		ItemStack[] slots = p.getInventory().getContents();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				p.getInventory().setItem(i, item);
				return;
			}
		}
		System.out.println(p.getName() + "'s inventory is full");
	}

	private void look(Player p) {
		System.out.println(p.getName() + " at " + p.getLocation() + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", held slot " + p.getInventory().getHeldItemSlot());
		ItemStack[] slots = p.getInventory().getContents();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				System.out.println("  slot " + i + ": " + slots[i]);
			}
		}
		System.out.println("  armour (boots to helmet): " + Arrays.toString(p.getInventory().getArmorContents()));
		List<String> unseen = new ArrayList<String>();
		for (Player other : server.getOnlinePlayers()) {
			if (!p.canSee(other)) {
				unseen.add(other.getName());
			}
		}
		System.out.println("  cannot see: " + unseen);
	}
}
