/*
 * Checks the chest menus a player moves through: the selection menu with the party, the paged PC
 * view and the editor with its module buttons. The server prints each menu as lines of slot
 * number, item id and name, so a test clicks a slot and then looks for the expected line in the
 * reply. Afterwards the tests read the balance and the party Pokémon directly, to prove that a
 * disabled or unaffordable action changed nothing.
 */
package com.lanmetix.pokebuilder

import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.lanmetix.pokebuilder.TestServer.balance
import com.lanmetix.pokebuilder.TestServer.caps
import com.lanmetix.pokebuilder.TestServer.editor
import com.lanmetix.pokebuilder.TestServer.has
import com.lanmetix.pokebuilder.TestServer.join
import com.lanmetix.pokebuilder.TestServer.party
import com.lanmetix.pokebuilder.TestServer.run
import com.lanmetix.pokebuilder.TestServer.withConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class MenusTest {
    @Test
    fun `selection menu shows the party, the PC button and the balance, and opens the editor`() {
        val p = join(1234, "bulbasaur")
        // The party runs from slot 10 to slot 15, so with one Pokémon, slots 11 through 15 show
        // empty balls.
        run("$p /pb").has(
            "  10 cobblemon:pokemon_model \"Bulbasaur\"", "  11 cobblemon:poke_ball \"Empty Slot\"",
            "  15 cobblemon:poke_ball \"Empty Slot\"", "  8 cobblemon:pc \"Select from PC\"", "  26 cobblemon:relic_coin \"Tokens: 1234\""
        )
        run("$p click 10").has("[$p] menu: EDITOR » Bulbasaur")
    }

    @Test
    fun `PC menu pages the boxes 45 at a time, opens the editor and goes back`() {
        // Six Bulbasaur fill the party, so the 46 catches that follow go to the PC.
        val p = join(0, "bulbasaur", "bulbasaur", "bulbasaur", "bulbasaur", "bulbasaur", "bulbasaur")
        repeat(45) { run("$p catch pichu") }
        run("$p catch raichu")
        // Page 1 holds the first 45 in slots 0 to 44 (slot 44 is the 45th, a Pichu), with a next
        // arrow at 53 and no back arrow at 45.
        val first = run("$p /pb", "$p click 8")
        first.has("menu: PC Storage (Pg. 1)", "  44 cobblemon:pokemon_model \"Pichu\"", "  53 minecraft:arrow")
        assertFalse(first.contains("  45 minecraft:arrow"))
        // Page 2 holds only the 46th, the Raichu, at slot 0, with a back arrow at 45 and no next
        // arrow.
        val second = run("$p click 53")
        second.has("menu: PC Storage (Pg. 2)", "  0 cobblemon:pokemon_model \"Raichu\"", "  45 minecraft:arrow")
        assertFalse(second.contains("  1 cobblemon:pokemon_model") || second.contains("  53 minecraft:arrow"))
        run("$p click 0").has("menu: EDITOR » Raichu")
        // Slot 49 of the PC page returns to the selection menu.
        run("$p /pb", "$p click 8", "$p click 49").has("[$p] menu: ${caps("Pokebuilder")}")
    }

    @Test
    fun `editor shows the preview, the balance and every module, and goes back`() {
        val p = join(700, "bulbasaur")
        // Each module has a fixed slot, and ModulesTest clicks the same numbers: 19 level, 20 IVs,
        // 29 EVs, 28 nature, 37 ability, 24 shiny, 25 appearance, 33 gender, 34 evolution, 42
        // friendship, 43 ball.
        editor(p).has(
            "  31 cobblemon:pokemon_model \"\" | ------------------------ | Level: 10", "  8 cobblemon:relic_coin \"Tokens: 700\"",
            "  19 cobblemon:rare_candy", "  20 cobblemon:potion", "  29 cobblemon:protein", "  28 cobblemon:serious_mint",
            "  37 cobblemon:ability_capsule", "  24 cobblemon:star_sweet", "  25 cobblemon:heavy_duty_boots", "  33 cobblemon:",
            "  34 cobblemon:upgrade", "  42 cobblemon:soothe_bell", "  43 cobblemon:poke_ball"
        )
        run("$p click 49").has("[$p] menu: ${caps("Pokebuilder")}")
    }

    @Test
    fun `a module switched off shows the disabled item and does nothing`() {
        val p = join(5000, "bulbasaur")
        // withConfig reloads with shiny switched off and restores modules.json and reloads again,
        // even if the block fails.
        withConfig("modules.json", { it.replace("\"shiny\": true", "\"shiny\": false") }) {
            editor(p).has("  24 minecraft:red_stained_glass_pane \"Module Disabled\" | This feature has been disabled")
            assertFalse(run("$p click 24").contains("menu:"))
        }
        assertFalse(party(p)[0]!!.shiny)
        assertEquals(5000, balance(p))
    }

    @Test
    fun `a purchase with too few tokens says so and changes nothing`() {
        // With 0 tokens, each paid action must fail at the point of purchase, not when its menu
        // opens.
        val p = join(0, "bulbasaur")
        val mon = party(p)[0]!!
        val before = listOf(mon.shiny, mon.gender, mon.friendship, mon.nature, mon.ivs.getOrDefault(Stats.HP), mon.level)
        editor(p)
        // Shiny, gender and friendship are bought by the editor click itself.
        for (slot in listOf(24, 33, 42)) run("$p click $slot").has("[$p] action bar: Not enough tokens!")
        // Slot 20 opens the IV menu and slot 19 buys an HP point.
        run("$p click 20", "$p click 19").has("Not enough tokens!")
        // Slot 26 goes back to the editor, slot 19 opens the level menu and slot 10 is the first
        // candy.
        run("$p click 26", "$p click 19", "$p click 10").has("Not enough tokens!")
        // Slots 10 and 11 are the first two natures in the grid. At least one of them differs from
        // the current nature, so at least one click gets past the check for the current nature and
        // reaches the price check.
        run("$p click 26", "$p click 28", "$p click 10", "$p click 11").has("Not enough tokens!")
        assertEquals(before, listOf(mon.shiny, mon.gender, mon.friendship, mon.nature, mon.ivs.getOrDefault(Stats.HP), mon.level))
    }
}
