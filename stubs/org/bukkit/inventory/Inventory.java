// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    /** The item in that slot, or null when it is empty or not a slot of this inventory. */
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Puts the items into empty slots, 64 to a stack. */
    public void addItem(ItemStack item) {
        for (int slot = 0, left = item.getAmount(); slot < items.length && left > 0; slot++) {
            if (items[slot] == null) {
                items[slot] = new ItemStack(item.getType(), Math.min(64, left));
                left -= 64;
            }
        }
    }

    /** Takes as many items of each type out, across stacks. */
    public void removeItem(ItemStack... remove) {
        for (ItemStack item : remove) {
            for (int slot = 0, left = item.getAmount(); slot < items.length && left > 0; slot++) {
                if (items[slot] != null && items[slot].getType() == item.getType()) {
                    int taken = Math.min(left, items[slot].getAmount());
                    left -= taken;
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    if (items[slot].getAmount() == 0) items[slot] = null;
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[inventory] " + title + "\n");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text.append("  ").append(slot).append(": ").append(items[slot]).append("\n");
        }
        return text.toString();
    }
}
