/*
 * Builds a menu that lets a player spend tokens to change one Pokémon's nature. Every slot is
 * first filled with a blank-named filler item. Slot 4 then shows the Pokémon with its stats
 * tooltip, the natures are laid out alphabetically in a grid, and slot 49 goes back to
 * BuilderMenu. Each nature button's handler charges the configured price through TokenManager and,
 * only on success, applies the nature and reopens BuilderMenu.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.api.pokemon.Natures
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.util.PokemonUtils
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
 * Selection GUI for changing a Pokémon's nature.
 */
object NatureSelectionMenu {

    fun open(player: class_3222, pokemon: Pokemon) {
        val gui = SimpleGui(class_3917.field_17327, player, false)
        gui.setTitle(class_2561.method_43470("§l§fNatures §7» §l${pokemon.getDisplayName().string}"))

        // Fill background
        repeat(gui.size) { i ->
            gui.setSlot(i, class_1799(class_1802.field_8871).apply {
                method_57379(class_9334.field_49631, class_2561.method_43473())
            })
        }

        // Add current Pokémon preview in the top row
        val preview = PokemonItem.from(pokemon)
        PokemonUtils.applyStatsTooltip(preview, pokemon)
        gui.setSlot(4, preview)

        // List of natures
        val allNatures = Natures.all().sortedBy { it.name.method_12832() }
        // Falls back to 500 tokens when the config has no "NATURE" price; this one value is both
        // shown in the lore and charged on click.
        val cost = PokeBuilderConfig.instance.prices["NATURE"] ?: 500

        allNatures.forEachIndexed { index, nature ->
            val isCurrent = pokemon.nature == nature
            val natureName = nature.name.method_12832().replaceFirstChar { it.uppercase() }
            
            // Map to grid positions (Simple 7-column rows)
            val row = (index / 7) + 1
            val col = (index % 7) + 1
            // Seven nature columns per nine-slot row, starting at row 1, column 1: index 0 lands
            // on slot 10, index 6 on 16, index 7 on 19, and index 24 on row 4, column 4, which is
            // slot 40.
            val slotIndex = row * 9 + col

            val stack = class_1799(class_1802.field_17525)
            val color = if (isCurrent) "§a" else "§l§f"
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("$color$natureName${if (isCurrent) " (Current)" else ""}"))
            
            // The current nature gets a boolean component instead of the cost lore, so only
            // natures that can be bought show a price.
            if (isCurrent) {
                stack.method_57379(class_9334.field_49641, true)
            } else {
                stack.method_57379(class_9334.field_49632, class_9290(listOf(
                    class_2561.method_43473(),
                    TextUtils.Theme.cost(cost)
                )))
            }

            // isCurrent is captured when the menu is built, so clicking the current nature is
            // rejected before any tokens are touched.
            gui.setSlot(slotIndex, stack) { _, _, _, _ ->
                if (isCurrent) {
                    player.method_7353(class_2561.method_43470("§cAlready has this nature!"), true)
                    return@setSlot
                }

                // The nature changes only when removeTokens returns true; BuilderMenu then
                // replaces this screen, so it never redraws itself after a purchase.
                if (TokenManager.removeTokens(player, cost)) {
                    pokemon.setNature(nature)
                    player.method_7353(class_2561.method_43470("§aNature changed to ${natureName}!"), true)
                    SoundUtils.playSound(player, "cobblemon:gui.click")
                    BuilderMenu.open(player, pokemon)
                } else {
                    player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
                }
            }
        }

        // Back button
        val back = class_1799(class_1802.field_8077).apply {
            method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
        }
        gui.setSlot(49, back) { _, _, _, _ ->
            BuilderMenu.open(player, pokemon)
        }

        gui.open()
    }
}
