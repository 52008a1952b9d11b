/*
 * Shows a paged view of one player's recent transactions, fetched by UUID from
 * TransactionHistory.getRecent each time a page is built. open() only takes a live player's UUID
 * and name and forwards them to openForUUID. openForUUID clamps the page, lays out up to 45
 * entries in slots 0-44 and puts controls in slots 45-53. The page buttons call openForUUID again
 * with the neighbouring page, so each page turn builds a new gui and refetches the list instead of
 * keeping state. makeTransactionItem turns one Transaction into an item, and actionIcon and
 * actionColor pick its look from the action name.
 */
package com.lanmetix.pokebuilder.gui

import com.lanmetix.pokebuilder.api.Transaction
import com.lanmetix.pokebuilder.api.TransactionHistory
import com.lanmetix.pokebuilder.util.TextUtils
import eu.pb4.sgui.api.gui.SimpleGui
import java.util.UUID
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_5250
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Paginated history view showing past Builder transactions.
 * Each entry is rendered as an item in the GUI with icon, cost, and details.
 *
 * Supports both online and offline players via openForUUID().
 */
object HistoryMenu {

    private const val ITEMS_PER_PAGE = 45 // slots 0-44 (row 1-5), row 6 for navigation

    fun open(player: class_3222, target: class_3222, page: Int = 0) {
        openForUUID(player, target.method_5667(), target.method_5477().string, page)
    }

    fun openForUUID(
        player: class_3222,
        targetUuid: UUID,
        targetName: String,
        page: Int = 0
    ) {
        // The list is fetched fresh on every call, so a page turn reflects entries added since the
        // previous page.
        val transactions = TransactionHistory.getRecent(targetUuid)
        val gui = SimpleGui(class_3917.field_17327, player, false)
        val t = TextUtils.Theme

        // Ceiling division with a minimum of one page: 0 entries gives 1, 45 gives 1, 46 gives
        // (46+44)/45 = 2, and 91 gives 3.
        val totalPages = if (transactions.isEmpty()) 1 else (transactions.size + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE
        // Out-of-range requests are clamped, e.g. page 7 with 2 pages becomes 1 and -3 becomes 0.
        // The title and the buttons then use safePage.
        val safePage = page.coerceIn(0, totalPages - 1)

        // The check compares UUIDs, so a player who opens their own history through openForUUID
        // also gets the "Your" title.
        val isViewingOwn = player.method_5667() == targetUuid
        val titleOwner = if (isViewingOwn) "Your" else "$targetName's"
        gui.setTitle(class_2561.method_43470("§l§f${titleOwner} History §7(Pg. ${safePage + 1}/${totalPages})"))

        // Background
        for (i in 0 until gui.size) {
            gui.setSlot(i, class_1799(class_1802.field_8871).apply {
                method_57379(class_9334.field_49631, class_2561.method_43473())
            })
        }

        // Transaction items
        val startIndex = safePage * ITEMS_PER_PAGE
        val endIndex = minOf(startIndex + ITEMS_PER_PAGE, transactions.size)
        // For page index 1 of 91 entries, startIndex is 45 and endIndex is 90, giving 45 items.
        // With an empty list startIndex is 0, which is not below 0, so emptyList is used.
        val pageItems = if (startIndex < transactions.size) transactions.subList(startIndex, endIndex) else emptyList()

        // The position on the page maps directly to slots 0-44, which never collide with the
        // control slots.
        pageItems.forEachIndexed { index, tx ->
            gui.setSlot(index, makeTransactionItem(tx))
        }

        // Navigation
        if (safePage > 0) {
            val prev = class_1799(class_1802.field_8107)
            prev.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Previous Page")))
            // The click handler captures the target's UUID and name, so the previous page queries
            // the same player again.
            gui.setSlot(45, prev) { _, _, _, _ -> openForUUID(player, targetUuid, targetName, safePage - 1) }
        }

        // Page info
        if (transactions.isEmpty()) {
            val empty = class_1799(class_1802.field_8529)
            empty.method_57379(class_9334.field_49631, class_2561.method_43470("§7No transactions yet."))
            gui.setSlot(49, empty)
        } else {
            val info = class_1799(class_1802.field_8529)
            info.method_57379(class_9334.field_49631, class_2561.method_43470("§7Total: §f${transactions.size} §7transactions"))
            gui.setSlot(49, info)
        }

        // The next button appears only when another page exists. On a single page neither arrow is
        // placed, and slots 45 and 53 keep their fillers.
        if (safePage < totalPages - 1) {
            val next = class_1799(class_1802.field_8107)
            next.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Next Page")))
            gui.setSlot(53, next) { _, _, _, _ -> openForUUID(player, targetUuid, targetName, safePage + 1) }
        }

        // Back
        val back = class_1799(class_1802.field_8077)
        back.method_57379(class_9334.field_49631, class_2561.method_43470("§cBack"))
        gui.setSlot(48, back) { _, _, _, _ -> player.method_7346() }

        gui.open()
    }

    private fun makeTransactionItem(tx: Transaction): class_1799 {
        val icon = actionIcon(tx.action)
        val color = actionColor(tx.action)
        // A positive cost shows as a red deduction; zero or a negative cost shows as a green gain
        // with the sign flipped. For example, 5 gives "§c-5", -3 gives "§a+3" and 0 gives "§a+0".
        val costColor = if (tx.cost > 0) "§c-${tx.cost}" else "§a+${-tx.cost}"

        val lore = mutableListOf<class_5250>(
            class_2561.method_43470("§7Pokémon: §f${tx.pokemon}"),
            class_2561.method_43470("§7Cost: $costColor §7Tokens"),
            class_2561.method_43470("§7Date: §f${tx.timestamp}")
        )
        // The details line is added only when it is non-empty, so each entry has three or four
        // lore lines.
        if (tx.details.isNotEmpty()) {
            lore.add(class_2561.method_43470("§7${tx.details}"))
        }

        val item = class_1799(icon)
        item.method_57379(class_9334.field_49631, class_2561.method_43470("$color${tx.action}"))
        item.method_57379(class_9334.field_49632, class_9290(lore.toList()))
        return item
    }

    /**
     * Matching goes through uppercase(), so "shiny" and "Shiny" get the same icon. Any unlisted
     * action gets the same fallback item the confirmation dialog uses for its info item.
     */
    private fun actionIcon(action: String): class_1792 = when (action.uppercase()) {
        "NATURE" -> class_1802.field_8074
        "FRIENDSHIP" -> class_1802.field_8207
        "EVOLUTION" -> class_1802.field_8183
        "ABILITY" -> class_1802.field_8598
        "EVS" -> class_1802.field_8620
        "IVS" -> class_1802.field_8477
        "LEVEL" -> class_1802.field_8287
        "SHINY" -> class_1802.field_8137
        "POKEBALL" -> class_1802.field_8449
        "ASPECT" -> class_1802.field_8892
        "GENDER" -> class_1802.field_8330
        else -> class_1802.field_8407
    }

    /**
     * This uses the same keys and case folding as actionIcon. Unknown actions are shown in "§f",
     * and SHINY adds "§l" to its colour.
     */
    private fun actionColor(action: String) = when (action.uppercase()) {
        "NATURE" -> "§a"
        "FRIENDSHIP" -> "§c"
        "EVOLUTION" -> "§5"
        "ABILITY" -> "§b"
        "EVS" -> "§7"
        "IVS" -> "§3"
        "LEVEL" -> "§2"
        "SHINY" -> "§e§l"
        "POKEBALL" -> "§6"
        "ASPECT" -> "§9"
        "GENDER" -> "§d"
        else -> "§f"
    }
}
