/*
 * Runs a duel plugin for Bukkit: it registers the listeners, stores arena and lobby spawn points
 * in the plugin config, and handles the /set, /challenger, /duell and /lang commands. A duel
 * starts in two steps. First, /duell records a challenger-to-challenged pair in ChallengedPlayers.
 * When the invited player runs /duell back, both players' inventories and armor are saved, the
 * players are teleported to the points read by get1 and get2, the pairing is written to Stats.yml,
 * the players are hidden from everyone else, and they are added to inArena. The static maps and
 * YAML configurations are reachable from any class through Duell.
 */
package GarviVex.main;

import GarviVex.main.listeners.PlayerChallengeListener;
import GarviVex.main.listeners.PlayerDeathListener;
import GarviVex.main.listeners.PlayerJoinListener;
import GarviVex.main.listeners.PlayerQuitListener;
import GarviVex.main.listeners.PreventListener;
import GarviVex.main.listeners.UpdateListener;
import GarviVex.main.methods.InventoryManager;
import GarviVex.main.methods.LanguageManager;
import GarviVex.main.methods.StackManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Duell extends JavaPlugin implements Listener{

	/**
	 * Stats.yml is loaded once, when the class initializes. onEnable and the duel start change
	 * this in-memory configuration and save it back to the same file.
	 */
	public static File Cache = new File("plugins/DuellMe", "Stats.yml");
	public static FileConfiguration Data = YamlConfiguration.loadConfiguration(Cache);
	
	/**
	 * The /duell command reads its message templates from this configuration by key, all under the
	 * Arena section.
	 */
	public static File la = new File("plugins/DuellMe", "Language.yml");
	public static FileConfiguration lang = YamlConfiguration.loadConfiguration(la);
	
	public static File eq = new File("plugins/DuellMe", "Equipment.yml");
	public static FileConfiguration Stuff = YamlConfiguration.loadConfiguration(eq);
		
	/**
	 * Holds pending invitations, keyed by challenger name with the challenged name as value. Each
	 * challenger has at most one entry, because put replaces any earlier target.
	 */
	public static HashMap<String, String> ChallengedPlayers = new HashMap<String, String>();
	public static String version ="1.1";
	/**
	 * This initializer, and the one for Bungee, runs at construction, before onEnable. The values
	 * come from the config as it stood then, so the key that onEnable adds later is not reflected
	 * here.
	 */
	public boolean enableupdate = getConfig().getBoolean("enableupdater");
	/**
	 * Players in a running duel. They are only ever added in pairs, when an invitation is
	 * accepted.
	 */
	public static ArrayList<Player> inArena = new ArrayList<Player>();
	/**
	 * Inventory contents saved per player name before a duel changes the inventory. A second save
	 * for the same name overwrites the first.
	 */
	public static HashMap<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	public static HashMap<String, ItemStack[]> Armor = new HashMap<String, ItemStack[]>();
	public boolean Bungee = getConfig().getBoolean("BungeeMode");
	
	
	@Override
	public void onEnable(){
		
		//Config
		loadConfig();
		// Saving right after copyDefaults writes any default keys into config.yml on disk.
		saveConfig();
		// Adds the updater flag only when the key is absent, so an existing false setting is kept.
		if(!this.getConfig().contains("enableupdater")){
			this.getConfig().set("enableupdater", true);
			this.saveConfig();
		}
		
		//Listeners
		this.getServer().getPluginManager().registerEvents(new PlayerChallengeListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerQuitListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PreventListener(this), this);
		this.getServer().getPluginManager().registerEvents(new UpdateListener(this), this);
			
			// Writes a marker key and saves, so Stats.yml exists on disk after every enable.
			Data.set("File", true);
			try {
				Data.save(Cache);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
	}
	
	@Override
	public void onDisable(){
	}
	
	/**
	 * With copyDefaults(true), default values are copied into the saved file the next time
	 * saveConfig runs. That is why onEnable calls saveConfig straight after this.
	 */
	public void loadConfig(){
		FileConfiguration cfg = getConfig();
		cfg.options().copyDefaults(true);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
	// Returning false for non-player senders makes Bukkit show the command's usage text. Every
	// later branch casts the sender to Player.
	if(!(sender instanceof Player)) return false;
	final Player p = (Player) sender;
	 	    	
	  if(cmd.getName().equalsIgnoreCase("set")){    
		      
		  if(p.hasPermission("Duell.admin")){
			  
			  // Takes exactly one argument. For example, "/set 1" calls setLocation(1, p), which
			  // stores the sender's position under the Duell1 keys.
			  if(args.length == 1){
				  
				  if(args[0].equalsIgnoreCase("1")){
				    setLocation(1,p);
				  }else if(args[0].equalsIgnoreCase("2")){
				    setLocation(2,p);
				  }else if(args[0].equalsIgnoreCase("Lobby")){
					  // The lobby uses the same six keys (world, x, y, z, yaw, pitch) that
					  // getLobby reads back.
					  getConfig().set("Lobby.world",   p.getLocation().getWorld().getName());
					  getConfig().set("Lobby.x", p.getLocation().getX());
					  getConfig().set("Lobby.y", p.getLocation().getY());		
					  getConfig().set("Lobby.z", p.getLocation().getZ());
					  getConfig().set("Lobby.yaw", p.getLocation().getYaw());
					  getConfig().set("Lobby.pitch", p.getLocation().getPitch());
						p.sendMessage("ÂeDuell §8> §7You set the spawn §6Lobby");
					  saveConfig();
				  }else{
					  p.sendMessage("§eDuell §8> §7Usage /set [1,2,Lobby]");
				  }
				  
			  }else{
				  p.sendMessage("§eDuell §8> §7Usage /set [1,2,Lobby]");
			  }
			  
		  }else{
				p.sendMessage("§eDuell §8> §cYou dont have permission.");
		  }
	  
	  }else if(cmd.getName().equalsIgnoreCase("challenger")){
		  // Replaces the item in the sender's hand with a single shears item built by
		  // StackManager.
		  ItemStack Stack = StackManager.Stack("Â§6Challenger", Material.SHEARS, "", 1, (short)0);
		  p.setItemInHand(Stack);
	  }else if(cmd.getName().equalsIgnoreCase("duell")){
		  
		  if(args.length == 1){
			  String playername = args[0];
			  Player target = Bukkit.getPlayer(playername);
			  
			  // Bukkit.getPlayer finds only online players, so an unknown or offline name gets the
			  // NotOnline message and stops here.
			  if (target == null) {
				  String notOnline = lang.getString("Arena.NotOnline").replace("&", "Â§");
				  p.sendMessage(notOnline);
				  return false;
			  }

				  Player challenger = p;
				  Player challenged = target;
				  // All templates are loaded before branching. Each one has its & markers
				  // replaced, and %PLAYER% is filled with the other player's name.
				  String send = lang.getString("Arena.send").replace("&", "Â§");
				  String alreadyInvited = lang.getString("Arena.AlreadyInvited").replace("&", "Â§");
				  String receiveInvite = lang.getString("Arena.ReceiveInvite").replace("&", "Â§");
				  receiveInvite = receiveInvite.replace("%PLAYER%", challenger.getName());
				  String receiveInvite2 = lang.getString("Arena.ReceiveInvite2").replace("&", "Â§");
				  receiveInvite2 = receiveInvite2.replace("%PLAYER%", challenger.getName());
				  String sendInvite = lang.getString("Arena.SendInvite").replace("&", "Â§");
				  sendInvite = sendInvite.replace("%PLAYER%", challenged.getName());
				  String Header = lang.getString("Arena.TitleHeader").replace("&", "Â§");
				  String Footer = lang.getString("Arena.TitleFooter").replace("&", "Â§");
				  
				//Check if Challenged already challenged Challenger
				if(ChallengedPlayers.containsKey(challenged.getName()) && ChallengedPlayers.get(challenged.getName()).equals(challenger.getName())){
					challenger.sendMessage(send);
					challenged.sendMessage(send);
					
					// Inventories and armor are captured before the teleport and before
					// InventoryManager.addVSInventory is called on either player.
					inventory.put(challenger.getName(), challenger.getInventory().getContents());
					inventory.put(challenged.getName(), challenged.getInventory().getContents());
					Armor.put(challenger.getName(), challenger.getInventory().getArmorContents());
					Armor.put(challenged.getName(), challenged.getInventory().getArmorContents());
					
					challenger.teleport(get1());
					challenged.teleport(get2());
					
					// Each player's entry names their opponent, so the pairing can be found from
					// either side.
					Data.set(challenged.getName() + ".currentGame", challenger.getName());
					Data.set(challenger.getName() + ".currentGame", challenged.getName());
					try {
						Data.save(Cache);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// Bukkit.getOnlinePlayers includes both duelists. Each pass hides the pair
					// from every player and every player from the pair, then showPlayer makes the
					// two visible to each other again.
					for(Player all: Bukkit.getOnlinePlayers()){
						all.hidePlayer(challenger);
						all.hidePlayer(challenged);
						
						challenged.hidePlayer(all);
						challenged.showPlayer(challenger);
						
						challenger.hidePlayer(all);
						challenger.showPlayer(challenged);
						challenger.sendTitle(Header, Footer);
						challenged.sendTitle(Header, Footer);
						
						challenger.setHealth(20);
						challenger.setFoodLevel(20);
						challenged.setHealth(20);
						challenged.setFoodLevel(20);
					}
					
					// Both players are marked as in the arena only after teleport and visibility
					// are set up.
					inArena.add(challenger);
					inArena.add(challenged);
					
					InventoryManager.addVSInventory(challenger);
					InventoryManager.addVSInventory(challenged);
					// Removes the accepted invitation, whose key is the original inviter (the
					// target here). Without this, a repeated /duell would start the duel a second
					// time.
					ChallengedPlayers.remove(challenged.getName());
								
				}else if(ChallengedPlayers.containsKey(challenger.getName()) && ChallengedPlayers.get(challenger.getName()).equals(challenged.getName())){
				challenger.sendMessage(alreadyInvited);	
				}else{
					//Invite
						
					ChallengedPlayers.put(challenger.getName(), challenged.getName());
					challenger.sendMessage(sendInvite);
					challenged.sendMessage(receiveInvite);
					challenged.sendMessage(receiveInvite2);
					
				}
		  }else{
			  p.sendMessage("§eDuell §8> §7Usage /duell <Player>");
		  }	  
	  
	 }else if(cmd.getName().equalsIgnoreCase("lang")){
		  
		  if(p.hasPermission("Duell.admin")){
		  if(args.length == 1){
			  if(args[0].equalsIgnoreCase("ger")){
				  
				  LanguageManager.setupGerman();
				  // The loop runs for i from 0 to 120, sending 121 blank lines that push earlier
				  // chat off the screen.
				  for(int i = 0; i <= 120; i ++){
					  p.sendMessage("");
				  }
				  p.sendMessage("§eDuell §8> §7AusgewÃ¤hlte Sprache: §aDeutsch");
				  p.sendMessage("");
				  
				  // When no lobby has been set, a reminder is sent 30 ticks later (1.5 seconds at
				  // 20 ticks per second). The Runnable can capture p only because p is final.
				  if(!getConfig().contains("Lobby.x")){
				  BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					  scheduler.scheduleSyncDelayedTask(this, new Runnable() {
						  public void run() {
							  
							  for(int i = 0; i <= 120; i ++){
								  p.sendMessage("");
							  }
							  
						p.sendMessage("§eDuell §8> Â§cBitte setze alle Spawnpunkte §e/set");
						p.sendMessage("");
						  }  }, 30L);
				  }
				  return false;
			  }else if(args[0].equalsIgnoreCase("en")){
				  LanguageManager.setupEnglish();
				  for(int i = 0; i <= 120; i ++){
					  p.sendMessage("");
				  }
				  p.sendMessage("§eDuell §8> §7Choosen language: Â§aEnglish");
				  p.sendMessage("");
				  
				  if(!getConfig().contains("Lobby.x")){
					  BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					  scheduler.scheduleSyncDelayedTask(this, new Runnable() {
						  public void run() {
							  
							  for(int i = 0; i <= 120; i ++){
								  p.sendMessage("");
							  }
							  
							  p.sendMessage("§eDuell §8> §cPlease set all locations §e/set");
							  p.sendMessage("");
						  }  }, 30L);
				  }
				  return false;
			  }else{
				  p.sendMessage("§eDuell §8> Â§7Usage /lang [GER , EN]");
			  }
		  }else{
			  p.sendMessage("§eDuell §8> §7Usage /lang [GER , EN]");
		  }
		  }else{
			  p.sendMessage("§eDuell §8> §cYou dont have permission.");
		  }
	 }
	
	  
	  return false;
		
	}
	
	/**
	 * Builds spawn 1 from the Duell1 keys written by setLocation(1, ...). A missing number reads
	 * as 0, and yaw and pitch are narrowed from double to float.
	 */
	public Location get1(){
		String world = getConfig().getString("Duell1.world");
		double x = getConfig().getDouble("Duell1.x");
		double y = getConfig().getDouble("Duell1.y");
		double z = getConfig().getDouble("Duell1.z");
		float yaw = (float) getConfig().getDouble("Duell1.yaw");
		float pitch = (float) getConfig().getDouble("Duell1.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}

	/**
	 * Same as get1, reading the Duell2 keys written by setLocation(2, ...).
	 */
	public  Location get2(){
		String world = getConfig().getString("Duell2.world");
		double x = getConfig().getDouble("Duell2.x");
		double y = getConfig().getDouble("Duell2.y");
		double z = getConfig().getDouble("Duell2.z");
		float yaw = (float) getConfig().getDouble("Duell2.yaw");
		float pitch = (float) getConfig().getDouble("Duell2.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	  }
	
	/**
	 * Reads the Lobby keys written by "/set Lobby". Missing coordinates read as 0.
	 */
	public  Location getLobby(){
		String world = getConfig().getString("Lobby.world");
		double x = getConfig().getDouble("Lobby.x");
		double y = getConfig().getDouble("Lobby.y");
		double z = getConfig().getDouble("Lobby.z");
		float yaw = (float) getConfig().getDouble("Lobby.yaw");
		float pitch = (float) getConfig().getDouble("Lobby.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	  }
	  
	/**
	 * The player number becomes part of the key prefix: 2 gives Duell2.world, Duell2.x, and so on,
	 * which are the keys get2 reads. onCommand only ever passes 1 or 2.
	 */
	public void setLocation(int player,Player p){
		  getConfig().set("Duell" + player  + ".world",    p.getLocation().getWorld().getName());
		  getConfig().set("Duell" + player  + ".x", p.getLocation().getX());
		  getConfig().set("Duell" + player  + ".y", p.getLocation().getY());		
		  getConfig().set("Duell" + player  + ".z", p.getLocation().getZ());
		  getConfig().set("Duell" + player  + ".yaw", p.getLocation().getYaw());
		  getConfig().set("Duell" + player  + ".pitch", p.getLocation().getPitch());
		  saveConfig();		
		  p.sendMessage("§eDuell §8> §7You set the spawn §6" + player);
	  }
	
}
