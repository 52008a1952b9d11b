/*
 * Checks the mod's commands end to end on the shared TestServer. Each test joins fresh players and
 * sends lines through run: a line that starts with a player name runs as that player, and a bare
 * line runs as the console. The test then checks the text the server reports, the balances held by
 * TokenManager and the tokens.json file the token commands write. All tests share the config
 * directory, so a test that damages tokens.json must get it rewritten before it ends.
 */
package com.lanmetix.pokebuilder

import com.lanmetix.pokebuilder.TestServer.balance
import com.lanmetix.pokebuilder.TestServer.caps
import com.lanmetix.pokebuilder.TestServer.configDir
import com.lanmetix.pokebuilder.TestServer.join
import com.lanmetix.pokebuilder.TestServer.run
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandsTest {
    @Test
    fun `mod starts from fabric_mod_json and writes its default configs`() {
        // On first use, reading this starts the server after deleting the whole game directory, so
        // the files checked below are the ones the mod wrote itself; later it only returns the
        // running server.
        TestServer.server
        for (file in listOf("config.json", "modules.json", "tokens.json", "events.json")) assertTrue(File(configDir, file).exists(), file)
        // A NATURE price of 500 is what the nature purchase in ModulesTest takes from a 1000
        // balance.
        assertTrue(File(configDir, "config.json").readText().contains("\"NATURE\": 500"))
    }

    @Test
    fun `pb and pokebuilder open the selection menu for players and refuse the console`() {
        val p = join()
        assertTrue(run("$p /pb").contains("[$p] menu: ${caps("Pokebuilder")}"))
        assertTrue(run("$p /pokebuilder").contains("[$p] menu: ${caps("Pokebuilder")}"))
        // A bare line runs as the console, which the menu command turns away.
        assertTrue(run("/pb").contains("[console] Only players can use this command."))
    }

    @Test
    fun `reload reads the balances back from disk`() {
        val p = join(5)
        val tokens = File(configDir, "tokens.json")
        // Changes the balance on disk only, so after the reload the mod must report 77 read from
        // the file rather than the 5 it held in memory.
        tokens.writeText(tokens.readText().replace("\"$p\": 5", "\"$p\": 77"))
        assertTrue(run("/pokebuilder reload").contains("Configuration and Tokens reloaded!"))
        assertEquals(77, balance(p))
        tokens.writeText("{ broken")
        assertFalse(run("/pb reload").contains("reloaded!"))
        // After the failed reload, give still counts from the 77 in memory, so 77 + 3 = 80, and
        // the file is written out whole again.
        run("/pb tokens give $p 3")
        assertEquals(80, balance(p))
        assertTrue(tokens.readText().contains("\"$p\": 80"))
    }

    @Test
    fun `give and balance run through the registered dispatcher`() {
        val p = join()
        run("/pb tokens give $p 5")
        assertTrue(run("$p /pb tokens balance").contains("[$p] chat: [PokeBuilder] Your balance: 5 Tokens"))
    }

    @Test
    fun `give tells both sides and saves tokens_json`() {
        val admin = join(op = true)
        val p = join()
        // The admin gives to another player, so the confirmation and the notice go to different
        // chats.
        val out = run("$admin /pb tokens give $p 40")
        assertTrue(out.contains("[$admin] chat: Given 40 tokens to $p"))
        assertTrue(out.contains("[$p] chat: You have received 40 tokens!"))
        assertTrue(File(configDir, "tokens.json").readText().contains("\"$p\": 40"))
    }

    @Test
    fun `take removes tokens or says the target has too few`() {
        val p = join(30)
        assertTrue(run("/pb tokens take $p 10").contains("[$p] chat: 10 tokens were removed from your account."))
        assertEquals(20, balance(p))
        // 21 is one more than the 20 left, so take is refused and the balance stays at 20.
        assertTrue(run("/pb tokens take $p 21").contains("Target does not have enough tokens."))
        assertEquals(20, balance(p))
    }

    @Test
    fun `amounts below 1, unknown players and players below level 2 are refused`() {
        val p = join(10)
        // The minimum of 1 on the amount argument rejects 0 while the command is parsed, before
        // either token command runs.
        assertTrue(run("/pb tokens give $p 0").contains("Integer must not be less than 1, found 0"))
        assertTrue(run("/pb tokens take $p 0").contains("Integer must not be less than 1, found 0"))
        assertTrue(run("/pb tokens give Nobody 5").contains("No player was found"))
        // These run as a player who joined without op, so the dispatcher treats each command as
        // unknown instead of refusing it.
        for (command in listOf("/pb reload", "/pokebuilder reload", "/pb tokens give $p 5", "/pb tokens take $p 5")) {
            val out = run("$p $command")
            assertTrue(out.contains("Unknown or incomplete command"), command)
            assertFalse(out.contains("reloaded"))
        }
        assertEquals(10, balance(p))
    }
}
