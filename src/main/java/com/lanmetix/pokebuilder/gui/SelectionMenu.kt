/*
 * Builds the builder's entry menu, a chest-style screen with the player's six party positions, a
 * PC button and the token balance. Clicking a filled party slot passes that Pokémon straight to
 * BuilderMenu.open, and the PC button hands over to PCSelectionMenu.open. Empty positions and the
 * balance display have no click action. Every slot first gets a blank-named filler, and the later
 * setSlot calls overwrite those indexes.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.item.PokemonItem
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils
import eu.pb4.sgui.api.gui.SimpleGui
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_7923
import net.minecraft.class_9334

object SelectionMenu {

    fun open(player: class_3222) {
        val gui = SimpleGui(class_3917.field_17326, player, false)
        SoundUtils.playSound(player, "minecraft:block.amethyst_block.hit")

        val t = TextUtils.Theme
        gui.setTitle(class_2561.method_43470(t.title("Pokebuilder")))

        // Fill background
        for (i in 0 until gui.size) {
            val stack = class_1799(class_1802.field_8871)
            stack.method_57379(class_9334.field_49631, class_2561.method_43473())
            gui.setSlot(i, stack)
        }

        val party = Cobblemon.storage.getParty(player)

        // Party slots (slots 10-15 in the middle row)
        for (i in 0 until 6) {
            // Party position i maps to slot 10 + i, so positions 0 to 5 fill slots 10 to 15.
            val slotIndex = 10 + i
            val pokemon = party[i]

            if (pokemon != null) {
                // The slot shows an item built from the Pokémon, renamed to its display name.
                val itemStack = PokemonItem.from(pokemon)
                itemStack.method_57379(class_9334.field_49631, pokemon.getDisplayName())

                // Each handler captures its own pokemon, so a click opens the builder for that
                // party member.
                gui.setSlot(slotIndex, itemStack) { _, _, _, _ ->
                    SoundUtils.playSound(player, "cobblemon:poke_ball.hit")
                    BuilderMenu.open(player, pokemon)
                }
            } else {
                // An empty position shows a poke_ball item with no click handler, so clicking it
                // does nothing.
                val pokeBallId = class_2960("cobblemon", "poke_ball")
                val pokeBallItem = class_7923.field_41178.method_10223(pokeBallId)
                val stack = class_1799(pokeBallItem)
                stack.method_57379(class_9334.field_49631, class_2561.method_43470(t.empty("Empty Slot")))
                gui.setSlot(slotIndex, stack)
            }
        }

        // PC Button (Top Right, Slot 8)
        val pcId = class_2960("cobblemon", "pc")
        val pcItem = class_7923.field_41178.method_10223(pcId)
        // If the cobblemon:pc lookup yields the field_8162 item, the field_8106 item is used
        // instead.
        val pcStack = class_1799(if (pcItem != class_1802.field_8162) pcItem else class_1802.field_8106)
        pcStack.method_57379(class_9334.field_49631, class_2561.method_43470(t.pc_link("Select from PC")))
        gui.setSlot(8, pcStack) { _, _, _, _ ->
            SoundUtils.playSound(player, "cobblemon:pc.on")
            PCSelectionMenu.open(player)
        }

        // Token Amount (Bottom Right, Slot 26)
        val balance = TokenManager.getBalance(player)
        val coinId = class_2960("cobblemon", "relic_coin")
        val coinItem = class_7923.field_41178.method_10223(coinId)
        // The coin uses the same fallback, switching to field_8397 when relic_coin resolves to
        // field_8162.
        val coinStack = class_1799(if (coinItem != class_1802.field_8162) coinItem else class_1802.field_8397)
        coinStack.method_57379(class_9334.field_49631, t.token(balance.toString()))
        gui.setSlot(26, coinStack)

        gui.open()
    }
}
