/*
 * Builds a menu that shows a Pokémon's evolution family and lets the player pay tokens to switch
 * it to another species in that family. open walks pre-evolutions back to the base species with
 * getBaseSpecies, gathers every evolution reachable from there with collectFamily, and uses
 * getLineage to mark ancestors of the current species as devolution targets. Each family member
 * becomes a clickable item whose handler charges TokenManager and, only when payment succeeds,
 * swaps the species and heals. The three helpers only read species data; only the click handlers
 * change the Pokémon.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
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

object EvolutionSelectionMenu {
    fun open(player: class_3222, pokemon: Pokemon) {
        // Any failure while building is caught at the end and only printed, so the player gets no
        // menu at all.
        try {
            val gui = SimpleGui(class_3917.field_17326, player, false)
            val t = TextUtils.Theme
            
            gui.title = class_2561.method_43470("§l§fEvolution Family §7» §l${pokemon.getDisplayName().string}")
            
            // Fill Background
            for (i in 0 until gui.size) {
                // Every slot gets a blank-named background first, so the family items and the back
                // key overwrite it and all other slots show filler.
                val bg = class_1799(class_1802.field_8871)
                bg.method_57379(class_9334.field_49631, class_2561.method_43473())
                gui.setSlot(i, bg)
            }
    
            // Discover Family via Known Species
            val currentSpecies = pokemon.species
            // The form name seeds the upward walk, so a form with its own pre-evolution is
            // followed before the search falls back to any form's.
            val currentFormIdentifier = pokemon.form.name
            
            // 1. Find Lineage Bottom (follow pre-evolutions)
            val baseSpecies = getBaseSpecies(currentSpecies, formIdentifier = currentFormIdentifier)
            
            // 2. Discover Family starting from the base species
            val familyTree = linkedSetOf<Species>()
            // The linked set keeps discovery order: base first, then depth-first through each
            // evolution. That order decides which slot each species lands in.
            collectFamily(baseSpecies, familyTree)
            
            // 3. Prepare Display
            val config = PokeBuilderConfig.instance
            // Missing price keys fall back to 1000 tokens.
            val evoCost = config.prices["EVOLUTION"] ?: 1000
            val devoCost = config.prices["DEVOLUTION"] ?: 1000
            
            // 3x9 Grid layout for tree visuals
            // Slot coordinates for a nice tree structure
            val treeSlots = listOf(
                10, 11, 12, 13, 14, 15, 16,      // Middle row
                19, 20, 21, 22, 23, 24, 25       // Bottom row (if needed)
            )
            
            // Only ancestors count as devolutions. Any other family member, including a sibling
            // branch from the same base, is priced and labeled as an evolution.
            val lineage = getLineage(currentSpecies) // Devolution candidates
            // take caps the list at 14 entries, one per tree slot. Members past that are not
            // shown, and the slot fallback to 0 below is never reached.
            val familyList = familyTree.take(treeSlots.size)
            
            familyList.forEachIndexed { index, species ->
                val isCurrent = species == currentSpecies
                val isPre = lineage.contains(species) && !isCurrent
                
                // Example with default prices and current species Ivysaur: Bulbasaur is in lineage
                // and costs devoCost 1000, Venusaur costs evoCost 1000, and Ivysaur costs 0.
                val cost = if (isCurrent) 0 else if (isPre) devoCost else evoCost
                val tint = if (isCurrent) "§a" else if (isPre) "§6" else "§b"
                
                val name = species.name.replaceFirstChar { it.uppercase() }
                
                // Use Cobblemon's actual item renderer with a dummy pokemon to get the real model/texture
                val dummyPokemon = pokemon.clone().apply { 
                    this.species = species 
                }
                val item = PokemonItem.from(dummyPokemon)
                item.method_57379(class_9334.field_49631, class_2561.method_43470("$tint$name"))
                
                val lore = mutableListOf<class_2561>()
                lore.add(class_2561.method_43473())
                if (!isCurrent) {
                    lore.add(t.cost(cost))
                    lore.add(class_2561.method_43473())
                    val action = if (isPre) "Devolve" else "Evolve"
                    lore.add(class_2561.method_43470("§7Click to $action"))
                } else {
                    lore.add(class_2561.method_43470("§aCurrent Form"))
                }
                
                item.method_57379(class_9334.field_49632, class_9290(lore))
                
                // Assign to slot
                val slot = if (index < treeSlots.size) treeSlots[index] else 0
                // Each handler captures its own species, cost and isPre; clicking the current
                // species returns at once and charges nothing.
                gui.setSlot(slot, item) { _, _, _, _ ->
                    if (isCurrent) return@setSlot
                    
                    // The species changes only when removeTokens reports success, so a failed
                    // payment leaves the Pokémon unchanged.
                    if (TokenManager.removeTokens(player, cost)) {
                        // Swap species
                        pokemon.species = species
                        pokemon.heal()
                        
                        val finalMsg = if (isPre) "§aDevolution successful!" else "§aEvolution successful!"
                        player.method_7353(class_2561.method_43470(finalMsg), true)
                        SoundUtils.playSound(player, "cobblemon:evolution.ui")
                        player.method_7346()
                    } else {
                        player.method_7353(t.warning("Not enough tokens!"), true)
                    }
                }
            }
            
            // Navigation: Back Key
            val backKey = class_1799(class_1802.field_8077)
            val backSlot = 26
            backKey.method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
            // The back key reopens BuilderMenu with the same player and Pokémon.
            gui.setSlot(backSlot, backKey) { _, _, _, _ ->
                BuilderMenu.open(player, pokemon)
            }
            
            gui.open()
        } catch (e: Throwable) { e.printStackTrace() }
    }
    
    /**
     * Follows pre-evolutions upward. It prefers the pre-evolution of the form named by
     * formIdentifier, otherwise takes the first form that has one, and passes that form's name to
     * the next step. Recursion stops at depth 21 and returns the species reached so far, which
     * bounds cyclic data; any exception also returns the current species.
     */
    private fun getBaseSpecies(species: Species, depth: Int = 0, formIdentifier: String? = null): Species {
        if (depth > 20) return species
        return try {
            // Find the pre-evolution for the specific curr form identifier
            val preEvolution = if (formIdentifier != null) {
                // Try to find this form by name
                val currentForm = species.getForm(setOf(formIdentifier))
                currentForm?.preEvolution
            } else null
            
            // If no specific form pre-evolution, look across all forms
            val effectivePre = preEvolution ?: species.forms.firstNotNullOfOrNull { it.preEvolution }
            
            if (effectivePre != null) {
                // Recursively find base, following the pre-evolution's form name
                getBaseSpecies(effectivePre.species, depth + 1, effectivePre.form.name)
            } else {
                species
            }
        } catch (e: Exception) {
            species
        }
    }
    
    /**
     * Walks evolution results depth-first. When target.add returns false for an already-seen
     * species, that branch ends, so duplicates and cycles do not recurse again.
     */
    private fun collectFamily(root: Species, target: MutableSet<Species>) {
        if (!target.add(root)) return
        
        // Scan for evolutions in the root form and all its variants
        val allEvolutions = root.evolutions + root.forms.flatMap { it.evolutions }
        
        for (evo in allEvolutions) {
            // Resolve the species identifier of the evolution result
            val resultObj = evo.result
            // A result without a species falls back to its string form, which may be a namespaced
            // id.
            val childId = resultObj.species ?: resultObj.toString()
            
            // Look up species in the registry
            val childSpecies = PokemonSpecies.getByName(childId) ?: run {
                // Try checking by identifier path if it's a namespaced id
                try {
                    // For example, "cobblemon:ivysaur" is retried as "ivysaur"; a result that
                    // still matches no species is skipped.
                    val path = childId.split(":").last()
                     PokemonSpecies.getByName(path)
                } catch (e: Exception) { null }
            }

            if (childSpecies != null) {
                collectFamily(childSpecies, target)
            }
        }
    }
    
    /**
     * Collects every ancestor of current, nearest first, by repeatedly taking the first form's
     * pre-evolution until a species has none. Unlike getBaseSpecies, it ignores the current form
     * and has no depth limit.
     */
    private fun getLineage(current: Species): Set<Species> {
        val ancestors = linkedSetOf<Species>()
        var curr = current
        while (true) {
            val pre = curr.forms.firstOrNull()?.preEvolution ?: break
            ancestors.add(pre.species)
            curr = pre.species
        }
        return ancestors
    }
}
