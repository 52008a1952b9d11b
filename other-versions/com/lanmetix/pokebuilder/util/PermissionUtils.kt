/*
 * Checks a player's pokebuilder admin or user permission node through the Fabric permissions API.
 */
package com.lanmetix.pokebuilder.util

import me.lucko.fabric.api.permissions.v0.Permissions
import net.minecraft.class_3222

object PermissionUtils {
    fun isAdmin(player: class_3222): Boolean {
        // If no permission provider sets this node, the check falls back to operator level 2.
        return Permissions.check(player, "pokebuilder.admin", 2)
    }

    fun isUser(player: class_3222): Boolean {
        // The level 0 fallback lets any player pass unless a provider denies the node.
        return Permissions.check(player, "pokebuilder.user", 0)
    }
}
