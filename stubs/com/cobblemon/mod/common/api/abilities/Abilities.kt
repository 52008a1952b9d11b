// Stand-in for Cobblemon's abilities: the registered templates, and a form's ability pool.
package com.cobblemon.mod.common.api.abilities

class AbilityTemplate(val name: String) {
    fun create() = Ability(this)
}

class Ability(val template: AbilityTemplate) {
    val name: String get() = template.name
}

enum class Priority { NORMAL }

class PotentialAbility(val template: AbilityTemplate)

class AbilityPool(val mapping: Map<Priority, List<PotentialAbility>>)

object Abilities {
    private val templates = LinkedHashMap<String, AbilityTemplate>()

    init {
        ("overgrow chlorophyll static lightningrod furcoat levitate pressure unnerve synchronize blaze solarpower " +
            "torrent raindish intimidate moxie swiftswim sturdy rockhead keeneye tangledfeet sniper adaptability " +
            "runaway guts hustle shedskin swarm shielddust compoundeyes tintedlens").split(" ").forEach { templates[it] = AbilityTemplate(it) }
    }

    fun all(): Collection<AbilityTemplate> = templates.values

    /**
     * An unknown name throws here, unlike Cobblemon, where get gives null.
     */
    fun get(name: String) = templates.getValue(name)

    fun pool(names: String) = AbilityPool(mapOf(Priority.NORMAL to names.split(" ").map { PotentialAbility(get(it)) }))
}
