// Stand-in for sgui's slot callback.
package eu.pb4.sgui.api.elements

import eu.pb4.sgui.api.gui.SimpleGui
import eu.pb4.sgui.api.ClickType
import net.minecraft.class_1713

/**
 * sgui's interface also declares item-stack and callback getters.
 */
interface GuiElementInterface {
    fun interface ClickCallback {
        fun click(index: Int, type: ClickType, action: class_1713, gui: SimpleGui)
    }
}
