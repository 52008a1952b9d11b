/*
 * Exercises each editor module. A test joins a player with a known number of tokens and opens the
 * editor of the first party Pokémon. It then clicks through the module's menu and checks the
 * Pokémon's new state, and that the balance dropped by exactly the configured price, in most tests
 * to 0. A click may add shift, right or shift-right to change the step size and direction. Grid
 * menus such as natures and abilities are reached through gridSlot, which works only if the test
 * sorts its list in the same order the menu shows it. Cases that depend on config use withConfig,
 * which reloads around the block and restores the file afterwards.
 */
package com.lanmetix.pokebuilder

import com.cobblemon.mod.common.api.abilities.Abilities
import com.cobblemon.mod.common.api.pokemon.Natures
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.Gender
import com.lanmetix.pokebuilder.TestServer.balance
import com.lanmetix.pokebuilder.TestServer.editor
import com.lanmetix.pokebuilder.TestServer.has
import com.lanmetix.pokebuilder.TestServer.join
import com.lanmetix.pokebuilder.TestServer.party
import com.lanmetix.pokebuilder.TestServer.run
import com.lanmetix.pokebuilder.TestServer.withConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ModulesTest {
    /** The slot of the [index]th entry of a 7-column grid inset by one slot. */
    private fun gridSlot(index: Int) = (index / 7 + 1) * 9 + index % 7 + 1

    @Test
    fun `exp candies add levels for their share of the LEVEL price`() {
        val p = join(2000, "bulbasaur")
        editor(p)
        // Bulbasaur joins at level 10, as the editor preview shows, and the first candy adds one
        // level for 10 tokens.
        run("$p click 19", "$p click 10").has("[$p] action bar: Used Candy! Level: 11", "menu: Bulbasaur > Level 11")
        assertEquals(1990, balance(p))
        // The candy in slot 12 adds 25 levels (11 to 36) for 250 tokens, the same 10 per level,
        // leaving 1740.
        run("$p click 12")
        assertEquals(36, party(p)[0]!!.level)
        assertEquals(1740, balance(p))
    }

    @Test
    fun `levels stop at 100 and sinister tea resets to 1 once`() {
        val p = join(1500, "bulbasaur")
        val mon = party(p)[0]!!
        // The menus read this same party object, so changes made here show up in them, and changes
        // made by menus can be checked on mon.
        mon.level = 95
        editor(p)
        // Only 5 levels are left, so the candy in slot 14 stops at 100 instead of going past it.
        run("$p click 19", "$p click 14")
        assertEquals(100, mon.level)
        run("$p click 10").has("Already max level!")
        // The first reset goes through; the second is refused because the level is already 1.
        run("$p click 15").has("Level reset to 1.")
        run("$p click 15").has("Already level 1!")
        assertEquals(1, mon.level)
        assertEquals(0, balance(p))
    }

    @Test
    fun `IV editor raises a stat for the IV price per point`() {
        val p = join(1000, "bulbasaur")
        party(p)[0]!!.ivs[Stats.HP] = 10
        editor(p)
        // The IV price is 100 per point, so raising HP from 10 to 11 leaves 900.
        run("$p click 20", "$p click 19").has("menu: IV Editor » Bulbasaur", "  19 cobblemon:full_restore \"${TestServer.caps("HP: 11")}/31\"")
        assertEquals(900, balance(p))
    }

    @Test
    fun `EV editor raises a stat for the EV price per point, up to 510 in all`() {
        val p = join(1000, "bulbasaur")
        val mon = party(p)[0]!!
        editor(p)
        // The EV price is 50 per point, so one HP point leaves 950.
        run("$p click 29", "$p click 19").has("menu: EV Editor » Bulbasaur")
        assertEquals(1, mon.evs.getOrDefault(Stats.HP))
        assertEquals(950, balance(p))
        mon.evs[Stats.ATTACK] = 252
        mon.evs[Stats.DEFENCE] = 252
        // With 1 + 252 + 252 = 505 already spent, shift asks for 10 points but only 5 fit under
        // 510. Special Attack gets 5, and the charge is 5 × 50 = 250, leaving 700.
        run("$p click 22 shift")
        assertEquals(5, mon.evs.getOrDefault(Stats.SPECIAL_ATTACK))
        // Slot 23, the next stat after Special Attack, gets nothing once the total is 510, and no
        // tokens are taken.
        run("$p click 23").has("Max reached!")
        assertEquals(700, balance(p))
    }

    @Test
    fun `stat editors step by 1 or 10, stop at 31 and 252, and lower for free`() {
        val p = join(1000, "bulbasaur")
        val mon = party(p)[0]!!
        mon.ivs[Stats.ATTACK] = 25
        mon.evs[Stats.ATTACK] = 245
        editor(p)
        // Slot 20 opens the IV menu, then shift asks for 10 on Attack. The cap of 31 allows only
        // 6, so the charge is 6 × 100 = 600, leaving 400.
        run("$p click 20", "$p click 20 shift")
        assertEquals(31, mon.ivs.getOrDefault(Stats.ATTACK))
        assertEquals(400, balance(p))
        run("$p click 20").has("Max reached!")
        // Right lowers by 1 and shift-right by 10: 31 → 30 → 20, with no charge.
        run("$p click 20 right", "$p click 20 shift-right")
        assertEquals(20, mon.ivs.getOrDefault(Stats.ATTACK))
        // Back to the editor and into the EV menu. Shift adds only 7 (245 → 252) for 7 × 50 = 350,
        // leaving 50.
        run("$p click 26", "$p click 29", "$p click 20 shift")
        assertEquals(252, mon.evs.getOrDefault(Stats.ATTACK))
        assertEquals(50, balance(p))
        run("$p click 20").has("Max reached!")
        // Lowering the EV by 10 is also free, so the balance stays at 50.
        run("$p click 20 shift-right")
        assertEquals(242, mon.evs.getOrDefault(Stats.ATTACK))
        assertEquals(50, balance(p))
    }

    @Test
    fun `nature menu changes the nature for NATURE and refuses the current one`() {
        val p = join(1000, "bulbasaur")
        val mon = party(p)[0]!!
        // Sorted the same way as the menu grid, so a nature's index gives its slot through
        // gridSlot: index 0 → slot 10, and index 7 → (1 + 1) × 9 + 0 + 1 = 19.
        val natures = Natures.all().sortedBy { it.name.method_12832() }
        val target = natures.first { it != mon.nature }
        editor(p)
        run("$p click 28", "$p click ${gridSlot(natures.indexOf(mon.nature))}").has("Already has this nature!")
        // Picking another nature returns to the editor and charges the NATURE price of 500.
        run("$p click ${gridSlot(natures.indexOf(target))}").has("menu: EDITOR » Bulbasaur")
        assertEquals(target, mon.nature)
        assertEquals(500, balance(p))
    }

    @Test
    fun `ability menu lists every ability 28 a page and changes the ability for ABILITY`() {
        val p = join(1000, "bulbasaur")
        val mon = party(p)[0]!!
        val abilities = Abilities.all().sortedBy { it.name }
        val target = abilities.first { it != mon.ability.template }
        editor(p)
        run("$p click 37").has("  4 cobblemon:pokemon_model", "  13 minecraft:book")
        // A page is four rows of seven: gridSlot(0) to gridSlot(27) covers slots 10 to 43, so page
        // 2 starts again at slot 10 with the 29th ability by name.
        run("$p click 50").has("menu: Abilities (Pg. 2)", "  10 minecraft:book \"Torrent\"", "  11 minecraft:book \"Unnerve\"")
        // Slot 48 goes back to page 1. The target is the first ability by name other than the
        // current one, so its index is 0 or 1 and it sits on page 1.
        run("$p click 48", "$p click ${gridSlot(abilities.indexOf(target))}").has("Ability changed!")
        assertEquals(target, mon.ability.template)
        assertEquals(0, balance(p))
    }

    @Test
    fun `the current ability is refused and restrictAbilitiesToPokemon lists only the species' own`() {
        val p = join(1000, "bulbasaur")
        val mon = party(p)[0]!!
        editor(p)
        run("$p click 37", "$p click ${gridSlot(Abilities.all().sortedBy { it.name }.indexOf(mon.ability.template))}")
            .has("Already has this ability!")
        withConfig("modules.json", { it.replace("\"restrictAbilitiesToPokemon\": false", "\"restrictAbilitiesToPokemon\": true") }) {
            // Slot 49 leaves the ability menu for the editor, and slot 37 rebuilds the menu under
            // the reloaded config, which lists only Bulbasaur's two abilities and no next arrow.
            val out = run("$p click 49", "$p click 37")
            out.has("  10 minecraft:", "\"Chlorophyll", "  11 minecraft:", "\"Overgrow")
            assertFalse(out.contains("Blaze") || out.contains("  12 minecraft:") || out.contains("  50 minecraft:arrow"))
        }
        assertEquals(1000, balance(p))
    }

    @Test
    fun `shiny toggles for SHINY`() {
        val p = join(5000, "bulbasaur")
        editor(p)
        // SHINY costs the full 5000.
        run("$p click 24").has("Shiny status toggled!", "Shiny: Yes")
        assertTrue(party(p)[0]!!.shiny)
        assertEquals(0, balance(p))
    }

    @Test
    fun `appearance lists the species' forms and applies one for ASPECT`() {
        val p = join(600, "rotom")
        editor(p)
        // Slot 0 is the reset entry, and the forms follow in name order from slot 1: Fan at 1,
        // Frost at 2, Heat at 3.
        run("$p click 25").has("menu: Appearance » Rotom", "  0 cobblemon:pokemon_model \"Default / Reset\"",
            "  1 cobblemon:pokemon_model \"Form: Fan\"", "  3 cobblemon:pokemon_model \"Form: Heat\"", "\"Form: Normal (Active)\"")
        // The ASPECT price is 500, which leaves 100 of the 600.
        run("$p click 3").has("Applied Form: Heat!", "\"Form: Heat (Active)\"")
        assertEquals("Heat", party(p)[0]!!.form.name)
        assertEquals(100, balance(p))
    }

    @Test
    fun `cosmetics cost ASPECT, while removing an active one or resetting is free`() {
        val p = join(1000, "pikachu")
        val mon = party(p)[0]!!
        editor(p)
        // The first cosmetic costs ASPECT's 500 of the 1000 and adds its key=value aspect.
        run("$p click 25", "$p click 2").has("Applied Skin: Partner Cap!", "\"Skin: Partner Cap (Active)\"")
        assertTrue("cosmetic_item=pewter_crunchies" in mon.aspects)
        // Clicking the active cosmetic removes it without charge, so 500 stay.
        run("$p click 2").has("Removed Skin: Partner Cap")
        assertFalse("cosmetic_item=pewter_crunchies" in mon.aspects)
        // Slot 3 buys a second cosmetic with the last 500, and reset clears it for free, ending at
        // 0.
        run("$p click 3", "$p click 0").has("Reset to default!")
        assertFalse("cosmetic_item=rage_candy_bar" in mon.aspects)
        assertEquals(0, balance(p))
    }

    @Test
    fun `gender switches for GENDER, and a genderless Pokémon stays so for free`() {
        val p = join(500, "bulbasaur", "rotom")
        val mon = party(p)[0]!!
        // Set to male first so the toggle has a known result.
        mon.gender = Gender.MALE
        editor(p)
        run("$p click 33").has("Gender toggled!", "\"${TestServer.caps("Gender: Female")}\"")
        assertEquals(Gender.FEMALE, mon.gender)
        assertEquals(0, balance(p))
        // Refills 500 and opens the editor for party slot 11, the Rotom, which the species data
        // makes genderless.
        run("/pb tokens give $p 500", "$p /pb", "$p click 11")
        run("$p click 33").has("This Pokémon is genderless!")
        assertEquals(Gender.GENDERLESS, party(p)[1]!!.gender)
        assertEquals(500, balance(p))
    }

    @Test
    fun `evolution shows the family from its base and evolves for EVOLUTION`() {
        val p = join(1000, "ivysaur")
        editor(p)
        // The family is listed from its base: Bulbasaur at 10, the current Ivysaur at 11 and
        // Venusaur at 12.
        run("$p click 34").has("  10 cobblemon:pokemon_model \"Bulbasaur\" |  | Price: 1000 Tokens |  | Click to Devolve",
            "  11 cobblemon:pokemon_model \"Ivysaur\" |  | Current Form", "  12 cobblemon:pokemon_model \"Venusaur\"")
        // EVOLUTION takes all 1000, and the menu closes after the change.
        run("$p click 12").has("Evolution successful!", "menu closed")
        assertEquals("Venusaur", party(p)[0]!!.species.name)
        assertEquals(0, balance(p))
    }

    @Test
    fun `an earlier stage costs DEVOLUTION and a later one EVOLUTION`() {
        val p = join(1200, "ivysaur")
        withConfig("config.json", { it.replace("\"DEVOLUTION\": 1000", "\"DEVOLUTION\": 200") }) {
            editor(p)
            // Devolving to Bulbasaur costs the lowered 200 and leaves 1000.
            run("$p click 34", "$p click 10").has("Devolution successful!")
            assertEquals(1000, balance(p))
            // The editor is reopened because a change of species closes the menu.
            editor(p)
            // Evolving back to Ivysaur at slot 11 costs EVOLUTION's 1000, leaving 0.
            run("$p click 34", "$p click 11").has("Evolution successful!")
        }
        assertEquals("Ivysaur", party(p)[0]!!.species.name)
        assertEquals(0, balance(p))
    }

    @Test
    fun `friendship goes to 255 for FRIENDSHIP`() {
        val p = join(300, "bulbasaur")
        editor(p)
        // FRIENDSHIP costs all 300.
        run("$p click 42").has("Friendship maximized!")
        assertEquals(255, party(p)[0]!!.friendship)
        assertEquals(0, balance(p))
    }

    @Test
    fun `ball menu changes the ball for BALL and refuses the current one`() {
        val p = join(600, "bulbasaur")
        editor(p)
        // Slots follow PokeBalls.all order, so the 44th ball, the Origin Ball, is at slot 43, and
        // slot 0 is the current Poké Ball, which is refused.
        run("$p click 43", "$p click 0").has("menu: PokeBalls (Poke Ball) » Bulbasaur", "  43 cobblemon:origin_ball \"Origin Ball\"", "Already has this ball!")
        // Slot 1 is the Great Ball, and BALL costs 300 of the 600.
        run("$p click 1").has("Ball changed!", "menu: EDITOR » Bulbasaur")
        assertEquals("cobblemon:great_ball", party(p)[0]!!.caughtBall.name.toString())
        assertEquals(300, balance(p))
    }
}
