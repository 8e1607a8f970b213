/* Stand-in for the Bukkit API's PlayerInventory: stacks of items, one a material. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();

    /**
     * No stack-size or slot limit, so nothing is ever left over, unlike Bukkit.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack stack = null;
            for (ItemStack s : contents) {
                if (s.getType() == item.getType()) {
                    stack = s;
                }
            }
            if (stack == null) {
                contents.add(item.clone());
            } else {
                stack.setAmount(stack.getAmount() + item.getAmount());
            }
        }
        return new HashMap<>();
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
