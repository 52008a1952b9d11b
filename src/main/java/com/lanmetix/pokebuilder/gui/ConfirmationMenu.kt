/*
 * Builds and opens a single-screen yes/no dialog for one player. Every slot is first filled with a
 * filler item that has empty text. An info item carrying the caller's title, description and cost
 * then goes in slot 13, with clickable confirm and cancel items in slots 11 and 15. A click on
 * either button plays a sound and then runs the matching callback. Nothing here closes or replaces
 * the screen afterwards, so the callbacks decide what happens next.
 */
package com.lanmetix.pokebuilder.gui

import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils
import eu.pb4.sgui.api.gui.SimpleGui
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * A reusable confirmation dialog for destructive/expensive actions.
 */
object ConfirmationMenu {

    fun open(
        player: class_3222,
        title: String,
        description: String,
        cost: Int,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        val gui = SimpleGui(class_3917.field_17326, player, false)
        val t = TextUtils.Theme
        // The window title is fixed; the caller's `title` appears only as the info item's heading,
        // so different dialogs share this window title.
        gui.setTitle(class_2561.method_43470("§l§fConfirm Action"))

        // Background
        for (i in 0 until gui.size) {
            // Filling runs before the real items are placed, so the later setSlot calls at 11, 13
            // and 15 overwrite these fillers. Every other slot keeps an item with no text and no
            // click handler.
            gui.setSlot(i, class_1799(class_1802.field_8871).apply {
                method_57379(class_9334.field_49631, class_2561.method_43473())
            })
        }

        // Info item (center)
        val infoItem = class_1799(class_1802.field_8407)
        infoItem.method_57379(class_9334.field_49631, class_2561.method_43470("§l§f$title"))
        val lore = listOf(
            class_2561.method_43470("§7$description"),
            class_2561.method_43473(),
            t.cost(cost)
        )
        infoItem.method_57379(class_9334.field_49632, class_9290(lore))
        gui.setSlot(13, infoItem)

        // Confirm button (left)
        val confirm = class_1799(class_1802.field_8581)
        confirm.method_57379(class_9334.field_49631, class_2561.method_43470("§a§lCONFIRM"))
        confirm.method_57379(class_9334.field_49632, class_9290(listOf(
            class_2561.method_43470("§7Click to proceed.")
        )))
        gui.setSlot(11, confirm) { _, _, _, _ ->
            SoundUtils.playSound(player, "minecraft:entity.experience_orb.pickup")
            // The sound is played before the callback, so it is heard even if onConfirm opens
            // another screen or throws.
            onConfirm()
        }

        // Cancel button (right)
        val cancel = class_1799(class_1802.field_8879)
        cancel.method_57379(class_9334.field_49631, class_2561.method_43470("§c§lCANCEL"))
        cancel.method_57379(class_9334.field_49632, class_9290(listOf(
            class_2561.method_43470("§7No tokens will be spent.")
        )))
        gui.setSlot(15, cancel) { _, _, _, _ ->
            SoundUtils.playSound(player, "minecraft:ui.button.click")
            onCancel()
        }

        gui.open()
    }
}
