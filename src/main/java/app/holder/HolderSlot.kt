/*
 * Extends HolderBase with one Slot, created for each instance.
 */
package app.holder

class HolderSlot: HolderBase() {
    /**
     * Java callers read the field directly, with no getSlot() accessor.
     */
    @JvmField
    val slot = Slot()
}
