/*
 * Checks the rules the job tests rest on: how enchantments in a shop file are read, that clicks
 * outside shop slots or outside any shop are left alone, that permission shops are refused both by
 * command and by link, buying at an exact balance or with a full inventory, economy commands with
 * custom economy off, and that a restart keeps edited files while restoring removed example
 * entries.
 */
package com.zalsaro.inventoryshops;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules and error paths that the jobs rest on, beyond the job tests. */
class RulesTest extends PluginTest {

	// Shop files and slots

	@Test
	void enchantmentsByAliasOrApiNameOverMaximumAndUnknownSkipped() throws Exception {
		start(true);
		command("shop t");
		// power and arrow_fire are accepted as aliases, power keeps level 7 above the maximum of
		// 5, and bogus is dropped.
		assertEquals(Map.of(Enchantment.ARROW_DAMAGE, 7, Enchantment.ARROW_FIRE, 1),
				steve.getOpenInventory().getItem(0).getEnchantments());
	}

	@Test
	void unknownTypeIsReportedAndSlotsOutsideTheFileAreUntouched() throws Exception {
		start(true);
		// With no shop open the click hits Steve's own inventory, which the plug-in leaves
		// uncancelled.
		assertFalse(click(0, LEFT).isCancelled());
		command("shop t");
		assertTrue(click(2, LEFT).isCancelled());
		assertEquals("§cERROR: Type at slot 2, in t.yml was invaid.", last());
		// Slot 7 is not in t.yml, so the click goes through.
		assertFalse(click(7, LEFT).isCancelled());
		assertEquals(2, steve.messages.size());
	}

	@Test
	void permissionShopNeedsTheNodeByCommandAndByLink() throws Exception {
		start(true);
		command("shop vip");
		assertNull(steve.getOpenInventory());
		command("shop t");
		click(1, LEFT);
		assertNull(steve.getOpenInventory());
		// The same refusal comes from /shop vip and from the link in slot 1.
		assertEquals(List.of(PREFIX + "§cYou may not open the shop vip!", PREFIX + "§cYou may not open the shop vip!"), steve.messages);
		steve.permissions.add("inventoryshops.shop.vip");
		command("shop vip");
		assertEquals("VIP", steve.getOpenInventory().getTitle());
	}

	// Buying

	@Test
	void buyWithExactlyEnoughMoneyAndNotWithAFullInventory() throws Exception {
		start(true);
		vault().depositPlayer(steve, 5);
		command("shop t");
		click(0, LEFT);
		// 5 − 5 = 0: exactly enough money is enough.
		assertEquals(0, vault().getBalance(steve));
		assertEquals(261, steve.getInventory().getItem(0).getTypeId());
		vault().depositPlayer(steve, 5);
		// With the bow in slot 0 and emeralds in slots 1 to 35 all 36 slots are full.
		for (int slot = 1; slot < 36; slot++) steve.getInventory().setItem(slot, new ItemStack(388, 1, (short) 0, (byte) 0));
		click(0, LEFT);
		assertEquals(5, vault().getBalance(steve));
		// The refused buy costs nothing and sends no message, so only the first purchase message
		// is there.
		assertEquals(1, steve.messages.size());
	}

	// Admin command

	@Test
	void economyCommandsRefusedWhenCustomEconomyIsOff() throws Exception {
		start(true);
		steve.permissions.add("inventoryshops.admin");
		command("invadmin eco Steve bal");
		command("invadmin eco Steve set 5");
		assertEquals(List.of(PREFIX + "§cCustom economy is disabled!", PREFIX + "§cCustom economy is disabled!"), steve.messages);
	}

	// Start

	@Test
	void restartKeepsEditedConfigAndMergesExample() throws Exception {
		start(true);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		config.set("messages.prefix", "P ");
		config.save(file("config.yml"));
		YamlConfiguration example = YamlConfiguration.loadConfiguration(file("example.yml"));
		example.set("title", "Mine");
		// Removing slot 16 lets the restart show which example entries are restored.
		example.set("store.16", null);
		example.save(file("example.yml"));
		start(true);
		command("shop");
		assertEquals("P §cUsage: /shop <shop>", last());
		assertEquals("Mine", saved("example.yml", "title"));
		// The edited title stays while the removed close button comes back.
		assertEquals("close", saved("example.yml", "store.16.type"));
	}
}
