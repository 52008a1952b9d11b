/*
 * Checks the token rewards the mod pays on capture and battle-victory events, which the server
 * fires for its catch and beat lines. Each reward adds its configured amount to the balance and
 * announces itself in chat. Several rewards that match one event all pay, and turning events.json
 * off through withConfig stops every one of them.
 */
package com.lanmetix.pokebuilder

import com.lanmetix.pokebuilder.TestServer.balance
import com.lanmetix.pokebuilder.TestServer.join
import com.lanmetix.pokebuilder.TestServer.run
import com.lanmetix.pokebuilder.TestServer.withConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RewardsTest {
    @Test
    fun `catching a legendary or a shiny pays the catch rewards`() {
        val p = join()
        assertTrue(run("$p catch mewtwo").contains("[$p] chat: Legendary caught! +50 Tokens"))
        assertEquals(50, balance(p))
        assertTrue(run("$p catch bulbasaur shiny").contains("[$p] chat: Shiny caught! +100 Tokens"))
        assertEquals(150, balance(p))
    }

    @Test
    fun `beating a wild shiny or a trainer pays the defeat rewards`() {
        val p = join()
        run("$p beat pikachu shiny")
        // 51 in all. The later test shows that a plain wild win pays 1 with no message.
        assertEquals(51, balance(p))
        assertTrue(run("$p beat trainer").contains("[$p] chat: Trainer defeated! +10 Tokens"))
        assertEquals(61, balance(p))
    }

    @Test
    fun `rewards add up, empty messages are left out, and a disabled events_json gives nothing`() {
        val p = join()
        val out = run("$p catch mew shiny")
        // A mythical shiny pays both rewards, 30 + 100 = 130.
        assertTrue(out.contains("Mythical caught! +30 Tokens") && out.contains("Shiny caught! +100 Tokens"))
        assertEquals(130, balance(p))
        val defeat = run("$p beat bulbasaur")
        // A reward with an empty message still pays its 1 token but sends no chat line.
        assertFalse(defeat.contains("chat:"))
        assertEquals(131, balance(p))
        withConfig("events.json", { it.replace("\"enabled\": true", "\"enabled\": false") }) {
            // None of these three would pay while events are off, so the balance stays at 131.
            run("$p catch mewtwo", "$p beat mew shiny", "$p beat trainer")
        }
        assertEquals(131, balance(p))
    }
}
