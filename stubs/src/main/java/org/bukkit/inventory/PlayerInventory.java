/* Stand-in for the Bukkit API: a player's 36 slots, the first of them held in the hand. */
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public PlayerInventory() {
		Arrays.setAll(slots, i -> new ItemStack(Material.AIR));
	}

	public ItemStack getItemInHand() {
		return slots[0];
	}

	public void setItemInHand(ItemStack item) {
		slots[0] = item;
	}

	/** Puts each item into the first empty slot; an item with no empty slot left is dropped. */
	public void addItem(ItemStack... items) {
		// Bukkit also fills matching stacks first and returns the items that did not fit.
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i].getType() == Material.AIR) {
					slots[i] = item;
					break;
				}
			}
		}
	}
}
