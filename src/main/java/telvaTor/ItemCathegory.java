package telvaTor;

/**
 * What kind of thing an item is: something to pick up, something in the inventory, a place or a
 * player.
 */
public enum ItemCathegory {
    PICKABLE,
    INVENTORY,
    PLACE,
    PLAYER
}
