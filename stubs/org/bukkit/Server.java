// Stand-in for the Bukkit server: it reads plugin.yml, creates and enables the main class, hands
// it the commands named there, and runs the console lines of README (main reads them from
// standard input). It is not a game server: one world, no network.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Command> commands = new LinkedHashMap<String, Command>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	public final CommandSender console = new CommandSender("console", true);
	public final World world = new World();
	public final JavaPlugin plugin;

	public Server() throws Exception {
		Map<?, ?> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) yml.get("name"));
		pluginManager.enablePlugin(plugin);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	// Online players, by name in any case.
	public Player getPlayer(String name) {
		// Only exact names match here, in any case; Bukkit's getPlayer also accepts the start of
		// an online player's name.
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	// Runs one console line.
	public void run(String line) {
		String[] w = line.trim().split(" +");
		try {
			if (w[0].equals("join")) {
				players.put(w[1].toLowerCase(), new Player(w[1], w.length > 2 && w[2].equals("op")));
				return;
			}
			if (w[0].equals("wait") && w.length == 2) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) scheduler.tick();
				return;
			}
			if (line.trim().equals("look")) {
				look();
				return;
			}
			CommandSender sender = w[0].equals("console") ? console : getPlayer(w[0]);
			String label = w[1].substring(1);
			if (sender != null && w[1].startsWith("/") && commands.containsKey(label)) {
				try {
					commands.get(label).execute(sender, label, Arrays.copyOfRange(w, 2, w.length));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				return;
			}
			Player player = (Player) sender;
			if (w[1].equals("give")) {
				player.getInventory().addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1, (short) 0));
				return;
			}
			if (w[1].equals("hold")) {
				player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				return;
			}
			if (w[1].equals("inv")) {
				for (int i = 0; i < player.getInventory().getSize(); i++) {
					if (player.getInventory().getItem(i) != null) System.out.println("slot " + i + ": " + player.getInventory().getItem(i));
				}
				return;
			}
			Block block = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			if (w[1].equals("place")) {
				ItemStack hand = player.getItemInHand();
				block.setType(hand.getType());
				BlockPlaceEvent event = new BlockPlaceEvent(block, player, hand);
				pluginManager.callEvent(event);
				// A cancelled place always leaves air here; Bukkit restores whatever block stood
				// there before.
				if (event.isCancelled()) block.setType(Material.AIR);
				else hand.setAmount(hand.getAmount() - 1);
				return;
			}
			if (w[1].equals("break")) {
				BlockBreakEvent event = new BlockBreakEvent(block, player);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) block.setType(Material.AIR);
				return;
			}
		} catch (RuntimeException e) {
			// read below as a line that can't be run
		}
		System.out.println("can't read: " + line);
	}

	private void look() {
		for (Block block : world.blocks.values()) {
			if (block.getType() != Material.AIR) System.out.println("block " + block.getType() + " at " + block.getLocation());
		}
		for (ArmorStand stand : world.stands) {
			if (!stand.isDead()) System.out.println("armor stand \"" + stand.getCustomName() + "\" at " + stand.getLocation());
		}
		for (Map.Entry<ItemStack, Location> drop : world.drops.entrySet()) {
			System.out.println("dropped " + drop.getKey() + " at " + drop.getValue());
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.trim().isEmpty()) server.run(line);
		}
		server.stop();
	}
}
