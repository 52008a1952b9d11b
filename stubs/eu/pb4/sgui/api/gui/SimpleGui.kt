// Stand-in for sgui's chest menu: holds its title, size and slots, runs a slot's callback on a click,
// and becomes the player's screen on open().
package eu.pb4.sgui.api.gui

import eu.pb4.sgui.api.ClickType
import eu.pb4.sgui.api.elements.GuiElementInterface
import net.minecraft.class_1713
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917

class SimpleGui(type: class_3917, val player: class_3222, manipulatePlayerSlots: Boolean) {
    val size = type.rows * 9
    val stacks = arrayOfNulls<class_1799>(size)
    private val callbacks = arrayOfNulls<GuiElementInterface.ClickCallback>(size)
    var changed = false
    var title: class_2561? = null
        set(value) { field = value; changed = true }

    @JvmName("setTitleText")
    fun setTitle(title: class_2561) {
        this.title = title
    }

    fun setSlot(index: Int, stack: class_1799) = put(index, stack, null)

    fun setSlot(index: Int, stack: class_1799, callback: GuiElementInterface.ClickCallback) = put(index, stack, callback)

    private fun put(index: Int, stack: class_1799, callback: GuiElementInterface.ClickCallback?) {
        stacks[index] = stack
        callbacks[index] = callback
        changed = true
    }

    fun open(): Boolean {
        player.screen = this
        changed = true
        return true
    }

    fun click(index: Int, type: ClickType) {
        // Always passes the same slot action whatever the click type, unlike sgui, which passes
        // the action the client sent.
        callbacks.getOrNull(index)?.click(index, type, class_1713.field_7790, this)
    }
}
