/*
 * Drives the plug-in through a started test server with Steve online, one test per job: startup
 * files and commands, disabling by config or without Vault, opening shops, buying, selling, links,
 * the close button, player data, balances, reload, admin help and shutdown. Each test first calls
 * start, which also writes t.yml and vip.yml, then acts as Steve by command or click and checks
 * his messages, open inventory, Vault balance or saved YAML. Replies pile up in steve.messages, so
 * last() reads the newest and list equality checks an exact sequence.
 */
package com.zalsaro.inventoryshops;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.RIGHT;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test for each job of JOBS.md. */
class JobsTest extends PluginTest {

	@Test
	void j01StartWritesFilesAndRegistersCommands() throws Exception {
		start(true);
		assertTrue(plugin.isEnabled());
		// start without settings writes no config.yml beforehand, so the plug-in's copy must equal
		// the bundled resource byte for byte.
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
				Files.readAllBytes(file("config.yml").toPath()));
		// The cost is stored as formatted text; the buy test shows the plug-in charging 1250.50
		// for it.
		assertEquals("$1,250.50", saved("example.yml", "store.10.cost.buy"));
		for (String command : List.of("shop", "invadmin", "invbal"))
			assertNotNull(plugin.getCommand(command).getExecutor(), command);
	}

	@Test
	void j02DisabledByConfig() throws Exception {
		start(true, "enabled", false, "custom-economy", true);
		// With enabled false the plug-in turns itself off even though custom-economy is true.
		assertTrue(logs.contains("Plugin was set disabled in config. Disabling plugin."));
		assertFalse(plugin.isEnabled());
		// A disabled plug-in's command only logs a warning in the server, so Steve gets no message
		// at all.
		command("invbal");
		assertEquals(List.of(), steve.messages);
	}

	@Test
	void j03VaultMissingDisables() throws Exception {
		// Without Vault no Economy is registered.
		start(false);
		assertTrue(logs.contains("Vault not found!"));
		assertFalse(plugin.isEnabled());
	}

	@Test
	void j04OpenShop() throws Exception {
		start(true);
		command("shop");
		command("shop nosuch");
		// Both failures return before anything opens, which the null inventory below confirms.
		assertEquals(List.of(PREFIX + "§cUsage: /shop <shop>", PREFIX + "§cThe shop nosuch does not exist!"), steve.messages);
		assertNull(steve.getOpenInventory());
		command("shop example");
		Inventory shop = steve.getOpenInventory();
		assertEquals("§1Example Shop", shop.getTitle());
		assertEquals(27, shop.getSize());
		ItemStack sword = shop.getItem(10);
		assertEquals("§bDiamond Sword", sword.getItemMeta().getDisplayName());
		assertEquals(List.of("§7Left click: buy", "§7Right click: sell"), sword.getItemMeta().getLore());
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 5, Enchantment.DURABILITY, 3), sword.getEnchantments());
		// Slot 12 offers 16 diamonds, the amount that the sell test needs.
		assertEquals(16, shop.getItem(12).getAmount());
	}

	@Test
	void j05Buy() throws Exception {
		start(true);
		vault().depositPlayer(steve, 2000);
		command("shop example");
		// The click is cancelled so the shown item cannot be taken out of the shop.
		assertTrue(click(10, LEFT).isCancelled());
		// 2000 − 1250.50 = 749.5.
		assertEquals(749.5, vault().getBalance(steve));
		assertEquals(PREFIX + "§aYou bought 1 Diamond Sword for 1250.50. Balance: 749.5", last());
		// The bought sword lands in Steve's first slot with no display name but the shop item's
		// enchantments.
		ItemStack bought = steve.getInventory().getItem(0);
		assertEquals(276, bought.getTypeId());
		assertEquals(0, bought.getDurability());
		assertNull(bought.getItemMeta().getDisplayName());
		assertEquals(steve.getOpenInventory().getItem(10).getEnchantments(), bought.getEnchantments());
		// 749.5 is less than 1250.50, so the second buy is refused and the balance stays.
		click(10, LEFT);
		assertEquals(PREFIX + "§cYou do not have enough money!", last());
		assertEquals(749.5, vault().getBalance(steve));
	}

	@Test
	void j06Sell() throws Exception {
		start(true);
		command("shop example");
		// 15 diamonds are one short of the 16 that slot 12 sells.
		steve.getInventory().addItem(new ItemStack(264, 15, (short) 0, (byte) 0));
		click(12, RIGHT);
		assertEquals(PREFIX + "§cYou do not have enough items to sell!", last());
		steve.getInventory().addItem(new ItemStack(264, 5, (short) 0, (byte) 0));
		click(12, RIGHT);
		// 15 + 5 = 20 diamonds in one stack; selling 16 pays 400 from a zero balance and leaves 4.
		assertEquals(400, vault().getBalance(steve));
		assertEquals(PREFIX + "§aYou sold 16 Diamond for 400.00. Balance: 400.0", last());
		assertEquals(4, steve.getInventory().getItem(0).getAmount());
	}

	@Test
	void j07CloseButton() throws Exception {
		start(true);
		command("shop example");
		// Slot 16 of example.yml is a close button.
		click(16, LEFT);
		assertNull(steve.getOpenInventory());
	}

	@Test
	void j08LinkedShop() throws Exception {
		start(true);
		// vip.yml is a permission shop on node vip, so this grants it.
		steve.permissions.add("inventoryshops.shop.vip");
		command("shop t");
		click(1, LEFT);
		assertEquals("VIP", steve.getOpenInventory().getTitle());
		// Following a link replaces Steve's shopList entry with the linked file.
		assertEquals(file("vip.yml"), plugin.shopList.get(steve));
		// VIP is open now, so t is opened again before clicking its slot 4.
		command("shop t");
		click(4, LEFT);
		// missing.yml does not exist; this error carries no prefix.
		assertEquals("§cERROR: Link at slot 4, in t.yml was null or not a valid shop.", last());
	}

	@Test
	void j09SlotWithoutType() throws Exception {
		start(true);
		command("shop t");
		// A slot with no type is still cancelled and reported.
		assertTrue(click(3, LEFT).isCancelled());
		assertEquals("§cERROR: No type at slot 3, in t.yml", last());
	}

	@Test
	void j10ClosingForgetsTheShop() throws Exception {
		start(true);
		command("shop example");
		steve.closeInventory();
		// The close event drops the player's shopList entry.
		assertFalse(plugin.shopList.containsKey(steve));
	}

	@Test
	void j11JoinWritesPlayerData() throws Exception {
		start(true, "custom-economy", true);
		// With custom economy on, joining writes playerdata/<uuid> with a zero balance.
		assertEquals(0.0, saved("playerdata/" + steve.getUniqueId(), "balance"));
		YamlConfiguration alex = new YamlConfiguration();
		alex.set("balance", 5.0);
		String alexFile = "playerdata/" + new OfflinePlayer("Alex").getUniqueId();
		alex.save(file(alexFile));
		server.join("Alex");
		// An existing data file keeps its balance of 5.0 on join instead of being reset.
		assertEquals(5.0, saved(alexFile, "balance"));
	}

	@Test
	void j12OwnBalance() throws Exception {
		start(true, "custom-economy", true);
		command("invbal");
		assertEquals(PREFIX + "§aBalance: 0.0", last());
		// A second start stops the old server and joins a new Steve, so his message list starts
		// empty; with custom economy off /invbal stays silent.
		start(true, "custom-economy", false);
		command("invbal");
		assertEquals(List.of(), steve.messages);
	}

	@Test
	void j13Reload() throws Exception {
		start(true);
		steve.permissions.add("inventoryshops.admin");
		command("shop example");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		config.set("custom-economy", true);
		config.save(file("config.yml"));
		// Reload rereads config.yml, so the custom economy switched on above takes effect for the
		// /invbal below.
		command("invadmin reload");
		assertEquals(PREFIX + "§aPlugin has been successfully reloaded!", last());
		// Reloading closes the shop that was open.
		assertNull(steve.getOpenInventory());
		assertTrue(plugin.isEnabled());
		command("invbal");
		assertEquals(PREFIX + "§aBalance: 0.0", last());
	}

	@Test
	void j14PlayersBalance() throws Exception {
		start(true, "custom-economy", true);
		steve.permissions.add("inventoryshops.admin");
		command("invadmin eco Steve bal");
		assertEquals(PREFIX + "§6Steve's balance is currently 0.0", last());
		command("invadmin eco Nobody bal");
		// Nobody has no data file under playerdata.
		assertEquals(PREFIX + "§4The player Nobody could not be found in the data file.", last());
	}

	@Test
	void j15EditBalance() throws Exception {
		start(true, "custom-economy", true);
		steve.permissions.add("inventoryshops.admin");
		command("invadmin eco Steve set 10");
		command("invadmin eco Steve give 2.5");
		command("invadmin eco Steve take 5");
		// 10 + 2.5 − 5 = 7.5; take reports the resulting balance.
		assertEquals(PREFIX + "§eYou have set Steve's balance to 7.5", last());
		assertEquals(7.5, saved("playerdata/" + steve.getUniqueId(), "balance"));
		command("invadmin eco Steve take lots");
		assertEquals(PREFIX + "§cERROR: lots could not be classified as a number!", last());
	}

	@Test
	void j16AdminHelp() throws Exception {
		start(true);
		command("invadmin help");
		// Without inventoryshops.admin the help gives no message at all.
		assertEquals(List.of(), steve.messages);
		steve.permissions.add("inventoryshops.admin");
		command("invadmin help");
		assertEquals(8, steve.messages.size());
		assertEquals(PREFIX + "§6Admin Commands: (<> = Required, [] = Optional)", steve.messages.get(0));
	}

	@Test
	void j17StopClosesInventories() throws Exception {
		start(true);
		command("shop example");
		// Stopping disables the plug-in, which closes Steve's open shop.
		server.stop();
		assertNull(steve.getOpenInventory());
	}
}
