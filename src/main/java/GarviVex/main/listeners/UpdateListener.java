/*
 * For players with the Duell.admin permission who join while update checks are enabled, reads the
 * first line of a remote page on a new thread. If that line differs from Duell.version, the player
 * is told a new version exists. Nothing is sent when the page is empty or the line equals the
 * current version, and read failures are only printed.
 */
package GarviVex.main.listeners;

import GarviVex.main.Duell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateListener implements Listener {
	
	public static Duell main;
	
	public UpdateListener(Duell main) {
		UpdateListener.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if (!main.enableupdate)
			return;
		
		if (!p.hasPermission("Duell.admin"))
			return;
		
		// The network read runs on its own thread so the join event is not held up waiting for the
		// response.
		new Thread() {
			@Override
			public void run() {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://updates.example/Updates/DuellMe/Updates.html").openStream()))) {
					String input = in.readLine();
					if (input == null)
						return;
					// This is an exact string comparison, so any difference, not only a higher
					// number, triggers the notice.
					if (Duell.version.equals(input))
						return;
					p.sendMessage("\u00c2\u00a7eDuellMe \u00c2\u00a78\u00c2\u00bb \u00c2\u00a7cThere is a new update online, go for it!");
					p.sendMessage("\u00c2\u00a7eDuellMe \u00c2\u00a78\u00c2\u00bb \u00c2\u00a7cYour current Version is \u00c2\u00a76" + Duell.version);
					p.sendMessage("\u00c2\u00a7eDuellMe \u00c2\u00a78\u00c2\u00bb \u00c2\u00a7cNew Version is \u00c2\u00a76" + input);
					p.sendMessage("\u00c2\u00a7ehttps://www.spigotmc.org/resources/duellme-a-1vs1-system.27861/");
				}catch (MalformedURLException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
