/*
 * Maps each enchantment constant to the short aliases a shop file may use instead. At
 * construction, each slash-separated string becomes a fixed list of aliases.
 */
package com.zalsaro.inventoryshops.enums;

import java.util.Arrays;
import java.util.List;

/**
 * Constant names must match Bukkit enchantment names, because InventoryUtils passes toString() to
 * Enchantment.getByName.
 */
public enum EnchantmentsEnum {

	PROTECTION_ENVIRONMENTAL("prot/protection"),
	PROTECTION_FIRE("fireprot/fireprotection"),
	PROTECTION_FALL("fall/fallprot/fallprotection"),
	PROTECTION_EXPLOSIONS("blast/blastprot/blastprotection"),
	PROTECTION_PROJECTILE("projectile/projectilepro/projectileprotection"),
	OXYGEN("resp/respiration"),
	WATER_WORKER("aqua/aquaafinity"),
	THORNS("thorn/thorns"),
	DAMAGE_ALL("sharp/sharpness"),
	DAMAGE_UNDEAD("smite"),
	DAMAGE_ARTHROPODS("bane/baneofarthropods"), 
	KNOCKBACK("knock/knockback"),
	FIRE_ASPECT("fireaspect"),
	LOOT_BONUS_MOBS("loot/looting"),
	DIG_SPEED("efficiency/fastbreak/fast"),
	SILK_TOUCH("silk/silktouch"),
	DURABILITY("unbreaking/unbreak"),
	LOOT_BONUS_BLOCKS("fortune"),
	ARROW_DAMAGE("power"),
	ARROW_KNOCKBACK("punch"),
	ARROW_FIRE("flame"),
	ARROW_INFINITE("infinite/infinity"),
	LUCK("luck/luckofthesea"),
	LURE("lure");
		
	private List<String> nameList;
	
	EnchantmentsEnum(String enchantableNames){
		// Splitting on "/" turns "fall/fallprot/fallprotection" into three aliases. Aliases stay
		// lowercase because lookups lowercase the key before calling contains.
		this.nameList = Arrays.asList(enchantableNames.split("/"));	 
	}
	
	public List<String> getEnchantables(){
		return nameList;
	}
	
}
