package telvaTor;

/**
 * The kind of world message an item was made from.
 */
public enum MessageType {
    ITEM,
    ADD_ITEM,
    NAV_POINT,
    PLAYER
}
