package app.holder;

/**
 * The value a HolderSlot keeps in its slot field.
 */
public class Slot {
}
