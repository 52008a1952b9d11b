/*
 * Shows a player's PC Pokémon in pages of 45 so one can be picked for BuilderMenu. Each call
 * rebuilds the whole list from the PC and creates a new menu, so the Previous and Next buttons
 * simply call open again with the page minus or plus one. Slots 0 to 44 hold the page's Pokémon,
 * slots 45 and 53 the page buttons, and slot 49 goes back to SelectionMenu.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils
import eu.pb4.sgui.api.gui.SimpleGui
import kotlin.math.min
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_9334

/**
 * Paginated PC selection GUI.
 */
object PCSelectionMenu {

    fun open(player: class_3222, page: Int = 0) {
        val gui = SimpleGui(class_3917.field_17327, player, false)
        gui.setTitle(class_2561.method_43470("§l§fPC Storage §7(Pg. ${page + 1})"))

        // Fill background
        repeat(gui.size) { i ->
            gui.setSlot(i, class_1799(class_1802.field_8871).apply {
                method_57379(class_9334.field_49631, class_2561.method_43473())
            })
        }

        val pc = Cobblemon.storage.getPC(player)
        val allPokemon = mutableListOf<Pokemon>()
        // Boxes are read in order and empty slots are skipped, so allPokemon is dense and its
        // positions do not match box slots; only indices 0 to 29 of each box are read.
        pc.boxes.forEach { box ->
            for (i in 0 until 30) {
                val p = box[i]
                if (p != null) allPokemon.add(p)
            }
        }

        val itemsPerPage = 45 // 5 rows
        // Ceiling division: 100 Pokémon give (100 + 44) / 45 = 3 pages, and page 2 shows indices
        // 90 to 99.
        val totalPages = (allPokemon.size + itemsPerPage - 1) / itemsPerPage
        val startIndex = page * itemsPerPage
        val endIndex = min(startIndex + itemsPerPage, allPokemon.size)
        
        // A page at or past the end gives an empty list instead of calling subList with an
        // out-of-range start.
        val pagePokemon = if (startIndex < allPokemon.size) 
            allPokemon.subList(startIndex, endIndex) 
        else emptyList()

        pagePokemon.forEachIndexed { index, pokemon ->
            if (index < itemsPerPage) {
                val itemStack = PokemonItem.from(pokemon)
                itemStack.method_57379(class_9334.field_49631, pokemon.getDisplayName())
                
                gui.setSlot(index, itemStack) { _, _, _, _ ->
                    SoundUtils.playSound(player, "cobblemon:poke_ball.hit")
                    BuilderMenu.open(player, pokemon)
                }
            }
        }

        // Navigation
        if (page > 0) {
            val prev = class_1799(class_1802.field_8107).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.Theme.title("Previous Page")))
            }
            gui.setSlot(45, prev) { _, _, _, _ ->
                open(player, page - 1)
            }
        }

        // With no Pokémon, totalPages is 0, so page 0 gets neither a Next nor a Previous button.
        if (page < totalPages - 1) {
            val next = class_1799(class_1802.field_8107).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.Theme.title("Next Page")))
            }
            gui.setSlot(53, next) { _, _, _, _ ->
                open(player, page + 1)
            }
        }

        // Back
        val back = class_1799(class_1802.field_8077).apply {
            method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
        }
        gui.setSlot(49, back) { _, _, _, _ ->
            SelectionMenu.open(player)
        }

        gui.open()
    }
}
