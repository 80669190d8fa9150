package app.holder;

/**
 * Base of HolderSlot; it holds nothing itself.
 */
public class HolderBase {
}
