/*
 * Runs the SkullLoot plugin end to end through the Server from the stubs, which reads plugin.yml
 * and enables the plugin, and then feeds it console lines such as join, give, hold, place, break,
 * wait and slash commands. The tests check chat messages, inventories, world blocks, drops,
 * effects, and the database.yml and config.yml files that the plugin writes under
 * plugins/SkullLoot. Before each test the plugins folder is emptied and a new server is built with
 * op Alice and plain bob, so no skull or setting carries over from an earlier test. Scheduled
 * tasks advance only through "wait n", which ticks the scheduler n times, so countdowns are
 * checked at exact tick counts.
 */
package me.CyraNix.SkullLoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the plugin through the stand-in server, in a fresh plugins/ folder under target/ each
 * time, as README's console lines do.
 */
public class SkullLootTest {
	/**
	 * Replaced whenever startServer runs again; alice and bob always belong to the latest server.
	 */
	private Server server;
	private Player alice, bob;

	@Before
	public void start() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				// Reverse path order puts each child before its parent, so every directory is
				// already empty when File.delete reaches it.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		startServer();
	}

	/**
	 * A second call builds another server that enables the plugin again over the files already on
	 * disk; the earlier server is not stopped.
	 */
	private void startServer() throws Exception {
		server = new Server();
		// Only Alice is op and so holds every permission; getPlayer lowercases names, so "bob" and
		// "Alice" are found in any case.
		run("join Alice op", "join bob");
		alice = server.getPlayer("Alice");
		bob = server.getPlayer("bob");
	}

	private void run(String... lines) {
		for (String line : lines) server.run(line);
	}

	private static ConfigurationSection skull(String name) {
		// Reads the file from disk, so the tests see only what the plugin has saved; gives null
		// for an unknown skull name.
		return YamlConfiguration.loadConfiguration(new File("plugins/SkullLoot/database.yml")).getConfigurationSection("Skulls").getConfigurationSection(name);
	}

	private static String last(CommandSender sender) {
		// Throws if the sender has received no message yet.
		return sender.messages.get(sender.messages.size() - 1);
	}

	// The skull "gold" in slot 0, a diamond at 30 in slot 1, a gold ingot at 70 in slot 2.
	private void makeGold() {
		// The skull lands in slot 0, which create reads as the held item; the diamond and ingot
		// fill slots 1 and 2, and their chances of 30 and 70 sum to 100.
		run("Alice /sl skull Notch", "Alice /sl create gold &6Gold_Skull", "Alice give DIAMOND", "Alice hold 1",
				"Alice /sl additem gold 30", "Alice give GOLD_INGOT", "Alice hold 2", "Alice /sl additem gold 70");
	}

	private ArmorStand liveStand() {
		for (ArmorStand stand : server.world.stands) {
			// Removed stands stay in the world's list and are only marked dead, so they are
			// skipped here.
			if (!stand.isDead()) return stand;
		}
		return null;
	}

	@Test
	public void enableMakesFilesAndCountdownAndDisableSaves() {
		assertNotNull(YamlConfiguration.loadConfiguration(new File("plugins/SkullLoot/database.yml")).getConfigurationSection("Skulls"));
		assertTrue(new File("plugins/SkullLoot/config.yml").exists());
		// The single pending task after enable is the countdown task.
		assertEquals(1, server.getScheduler().getPendingTasks());
		// With the file deleted, finding it again after stop shows that disabling writes the
		// database back.
		new File("plugins/SkullLoot/database.yml").delete();
		server.stop();
		assertNotNull(YamlConfiguration.loadConfiguration(new File("plugins/SkullLoot/database.yml")).getConfigurationSection("Skulls"));
		assertEquals(0, server.getScheduler().getPendingTasks());
	}

	@Test
	public void bothCommandsShowHelp() {
		run("Alice /sl", "Alice /skullloot");
		// Two help outputs of 9 lines each; index 16 is the eighth line of the second one.
		assertEquals(18, alice.messages.size());
		assertEquals("§2/sl getskull <SkullName> §4(Get a Skull)", alice.messages.get(16));
	}

	@Test
	public void skullGivesOwnedPlayerHead() {
		run("Alice /sl skull Notch");
		ItemStack head = alice.getInventory().getItem(0);
		assertEquals(Material.SKULL_ITEM, head.getType());
		// Damage 3 is PLAYER in SkullType order (SKELETON 0, WITHER 1, ZOMBIE 2, PLAYER 3).
		assertEquals(3, head.getDurability());
		assertEquals("Notch", ((SkullMeta) head.getItemMeta()).getOwner());
	}

	@Test
	public void createSavesHeldSkull() {
		run("Alice /sl skull Notch", "Alice /sl create gold &6Gold_Skull");
		// The message shows & codes turned into § and underscores into spaces, while Name below
		// keeps the text as typed.
		assertEquals("§aYou have created the skull gold with name: §6Gold Skull", last(alice));
		assertEquals("Notch", ((SkullMeta) skull("gold").getItemStack("Item").getItemMeta()).getOwner());
		assertEquals("&6Gold_Skull", skull("gold").getString("Name"));
		assertTrue(skull("gold").getConfigurationSection("Items").getKeys(false).isEmpty());
	}

	@Test
	public void additemSavesLootAndReenablesOnce() {
		makeGold();
		assertEquals("§aItem added on skull: §cgold", last(alice));
		ConfigurationSection items = skull("gold").getConfigurationSection("Items");
		assertEquals(Material.DIAMOND, items.getConfigurationSection("0").getItemStack("ItemData").getType());
		// The chance is stored as a string, not a number.
		assertEquals("30", items.getConfigurationSection("0").getString("chance"));
		assertEquals(Material.GOLD_INGOT, items.getConfigurationSection("1").getItemStack("ItemData").getType());
		// Adding items still leaves exactly one countdown task pending, so no second one was
		// scheduled.
		assertEquals(1, server.getScheduler().getPendingTasks());
	}

	@Test
	public void setloreSavesLore() {
		run("Alice /sl skull Notch", "Alice /sl create gold &6Gold_Skull", "Alice /sl setlore gold &aShiny¬&7Place_it");
		// The stored Lore keeps & codes but turns underscores into spaces; the echo splits it at ¬
		// into one message per line.
		assertEquals("&aShiny¬&7Place it", skull("gold").getString("Lore"));
		assertEquals(Arrays.asList("§cgold's lore changed to:", "§aShiny", "§7Place it"), alice.messages.subList(2, 5));
	}

	@Test
	public void getskullGivesNamedLootSkull() {
		makeGold();
		run("Alice /sl getskull gold");
		// Slot 3 is the first free slot after the skull, the diamond and the ingot.
		ItemMeta meta = alice.getInventory().getItem(3).getItemMeta();
		assertEquals("§6Gold Skull", meta.getDisplayName());
		assertEquals(Arrays.asList("gold"), meta.getLore());
	}

	@Test
	public void giveskullFromConsoleReachesPlayer() {
		makeGold();
		run("console /sl giveskull gold bob");
		assertEquals("§aYou gave a skull to bob.", last(server.console));
		assertEquals("§6Gold Skull", bob.getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	/**
	 * The countdown text must use a dot even while the default locale is German, where number
	 * formatting would give a comma.
	 */
	@Test
	public void placedSkullCountsDownThenDropsLoot() throws Exception {
		makeGold();
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			run("Alice /sl getskull gold", "Alice hold 3", "Alice place 0 64 0", "wait 3");
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("§6Loot in §c4.9", liveStand().getCustomName());
		// 110 more ticks carry the countdown past its end.
		run("wait 110");
		assertEquals(Material.AIR, server.world.getBlockAt(0, 64, 0).getType());
		assertEquals(1, server.world.drops.size());
		ItemStack drop = server.world.drops.keySet().iterator().next();
		assertTrue(drop.getType() == Material.DIAMOND || drop.getType() == Material.GOLD_INGOT);
		// The loot drops at the block's center in x and z, at the block's own height.
		assertEquals("0.5 64.0 0.5", server.world.drops.get(drop).toString());
		assertEquals(Arrays.asList("MOBSPAWNER_FLAMES at 0.5 64.0 0.5"), server.world.effects);
		assertNull(liveStand());
		// only zero chances: no loot, but the skull still turns to air
		Path db = new File("plugins/SkullLoot/database.yml").toPath();
		// Rewrites every saved chance on disk to '0'; the second skull still becomes air, and the
		// drop count stays at the first skull's one drop.
		Files.write(db, new String(Files.readAllBytes(db), StandardCharsets.UTF_8).replaceAll("chance: '\\d+'", "chance: '0'").getBytes(StandardCharsets.UTF_8));
		run("Alice /sl getskull gold", "Alice hold 3", "Alice place 1 64 0", "wait 110");
		assertEquals(Material.AIR, server.world.getBlockAt(1, 64, 0).getType());
		assertEquals(1, server.world.drops.size());
	}

	@Test
	public void breakIsCancelledOnlyWhileCounting() {
		makeGold();
		run("Alice /sl getskull gold", "Alice hold 3", "Alice place 0 64 0", "wait 3", "Alice break 0 64 0");
		// Breaking during the countdown is cancelled, so the skull block remains.
		assertEquals(Material.SKULL_ITEM, server.world.getBlockAt(0, 64, 0).getType());
		// After the countdown ends, a plain stone placed on the same spot can be broken.
		run("wait 110", "Alice give STONE", "Alice hold 3", "Alice place 0 64 0", "Alice break 0 64 0");
		assertEquals(Material.AIR, server.world.getBlockAt(0, 64, 0).getType());
	}

	@Test
	public void bothCommandsShareOneDatabase() {
		run("Alice /sl skull Notch", "Alice /sl create gold &6Gold_Skull", "Alice /skullloot getskull gold");
		// The skull created through /sl is found by /skullloot; it answers with the additem hint
		// because gold has no loot yet.
		assertEquals("§cUse: /sl additem gold <chance>", last(alice));
		run("Alice /sl skull Steve", "Alice /skullloot create silver &7Silver");
		assertNotNull(skull("gold"));
		assertNotNull(skull("silver"));
	}

	@Test
	public void countdownTakesTimeTillDrop() throws Exception {
		Files.write(new File("plugins/SkullLoot/config.yml").toPath(),
				"HologramDisplay: '{time}'\nTimeTillDrop: 2\nParticleOnDrop: false\n".getBytes(StandardCharsets.UTF_8));
		startServer();
		makeGold();
		// Both skulls are placed in the same tick; after 36 ticks neither has dropped, and by tick
		// 40 both have.
		run("Alice /sl getskull gold", "Alice /sl getskull gold", "Alice hold 3", "Alice place 0 64 0", "Alice hold 4", "Alice place 1 64 0", "wait 36");
		assertTrue(server.world.drops.isEmpty());
		run("wait 4");
		assertEquals(2, server.world.drops.size());
		run("wait 8");
		// By 48 ticks both stands are removed, and no effect is played because ParticleOnDrop is
		// false.
		assertNull(liveStand());
		assertTrue(server.world.effects.isEmpty());
	}

	@Test
	public void wrongArgumentsAreRefused() {
		run("Alice /sl create", "Alice /sl foo bar", "Alice /sl foo bar baz", "Alice /sl create a b c");
		// Too few arguments, unknown subcommands and too many arguments all get one identical
		// message each.
		for (String message : alice.messages) assertEquals("§cCheck your arguments!", message);
		assertEquals(4, alice.messages.size());
	}

	@Test
	public void consoleAndPlayersWithoutPermissionAreRefused() {
		run("console /sl getskull gold", "console /sl skull Notch", "console /sl create gold Gold", "console /sl additem gold 5");
		// The console holds every permission, so these refusals come from its being the console,
		// not from missing permissions.
		for (String message : server.console.messages) assertEquals("§4You can't use that command, Console.", message);
		assertEquals(4, server.console.messages.size());
		run("bob /sl skull Notch", "bob /sl getskull gold", "bob /sl create gold Gold", "bob /sl additem gold 5", "bob /sl giveskull gold bob");
		// bob gets exactly one permission message per command, even for giveskull, which the
		// console may use.
		assertEquals(Arrays.asList("§cInsufficient permissions."), Arrays.asList(bob.messages.stream().distinct().toArray()));
		assertEquals(5, bob.messages.size());
	}

	@Test
	public void skullMistakesAreRefused() {
		run("Alice /sl getskull gold", "Alice /sl giveskull gold bob", "Alice /sl setlore gold x", "Alice give DIAMOND", "Alice /sl additem gold 5");
		// Five lines but four messages: give prints nothing.
		assertEquals(4, alice.messages.size());
		for (String message : alice.messages) assertEquals("§cSkull not found. Have you create it?", message);
		run("Alice /sl create gold Gold");
		assertEquals("§cYou must keep a skull.", last(alice));
		// The first skull goes to slot 1 because slot 0 holds the diamond and is accepted; the
		// second, in slot 2, is refused as a duplicate.
		run("Alice /sl skull Notch", "Alice hold 1", "Alice /sl create gold Gold", "Alice /sl skull Notch", "Alice hold 2", "Alice /sl create gold Gold");
		assertEquals("§cSkull with name §6gold §calready exists.", last(alice));
		run("Alice /sl getskull gold");
		// A skull without loot can be neither fetched nor given; both ask for items first.
		assertEquals("§cUse: /sl additem gold <chance>", last(alice));
		run("Alice /sl giveskull gold bob");
		assertEquals("§cUse: /sl additem gold <chance>", last(alice));
		// Slot 0 holds the diamond, so the skull gets loot and the next refusal comes from the
		// unknown player.
		run("Alice hold 0", "Alice /sl additem gold 5", "Alice /sl giveskull gold nobody");
		assertEquals("§cPlayer not found!", last(alice));
	}

	@Test
	public void chanceMustBeANumberFrom1To100AndNotAir() {
		run("Alice /sl skull Notch", "Alice /sl create gold Gold", "Alice /sl additem gold abc");
		assertEquals("§cThe chance must be a number.", last(alice));
		run("Alice /sl additem gold 0", "Alice /sl additem gold 101");
		// 0 and 101 lie just outside 1 to 100 and get the same message.
		assertEquals(alice.messages.get(3), alice.messages.get(4));
		assertEquals("§cThe chance must be between 1-100.", last(alice));
		// Slot 5 is empty, so the held item is air.
		run("Alice hold 5", "Alice /sl additem gold 50");
		assertEquals("§cYou can't add air on this list.", last(alice));
		// No refused call saved an item.
		assertNull(skull("gold").getConfigurationSection("Items").getConfigurationSection("0"));
	}

	@Test
	public void chancesWeighTheLootTable() {
		makeGold();
		LoadItemChances chances = new LoadItemChances();
		chances.loaditems("gold");
		// Each item fills as many of the 100 entries as its chance: 30 diamonds and 70 ingots.
		assertEquals(100, chances.items.size());
		assertEquals(30, chances.items.values().stream().filter(i -> i.getType() == Material.DIAMOND).count());
		assertEquals(70, chances.items.values().stream().filter(i -> i.getType() == Material.GOLD_INGOT).count());
		for (int i = 0; i < 50; i++) {
			Material drawn = chances.randomItem("gold").getType();
			assertTrue(drawn == Material.DIAMOND || drawn == Material.GOLD_INGOT);
		}
	}

	@Test
	public void customLoreSkullCountsDownOnlyWhenLoreAndNameMatch() {
		makeGold();
		run("Alice /sl setlore gold &aShiny", "Alice /sl getskull gold", "Alice hold 3");
		ItemStack renamed = alice.getInventory().getItem(3);
		ItemMeta meta = renamed.getItemMeta();
		meta.setDisplayName("Renamed");
		renamed.setItemMeta(meta);
		// A renamed skull, and a skull placed after its lore changed from Shiny to Dull, both
		// start no countdown.
		run("Alice place 0 64 0", "Alice /sl getskull gold", "Alice /sl setlore gold &aDull", "Alice place 1 64 0", "wait 3");
		assertNull(liveStand());
		run("Alice /sl getskull gold", "Alice place 2 64 0", "wait 4");
		// Only a skull fetched after the lore change counts down; its stand sits at the block's
		// center, one block lower.
		assertEquals("2.5 63.0 0.5", liveStand().getLocation().toString());
	}
}
