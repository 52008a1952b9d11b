// Stand-in for Cobblemon's Pokémon, species, forms, natures, genders, stats and evolutions.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.abilities.Ability
import com.cobblemon.mod.common.api.abilities.AbilityPool
import com.cobblemon.mod.common.api.pokemon.Natures
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokeball.PokeBall
import com.cobblemon.mod.common.pokeball.PokeBalls
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

enum class Gender { MALE, FEMALE, GENDERLESS }

class Nature(val name: class_2960)

open class PokemonStats : Iterable<Map.Entry<Stat, Int>> {
    private val values = HashMap<Stat, Int>()
    override fun iterator() = values.entries.iterator()
    fun getOrDefault(stat: Stat) = values[stat] ?: 0
    operator fun set(stat: Stat, value: Int) {
        values[stat] = value
    }
    fun copyFrom(other: PokemonStats) = values.putAll(other.values)
}

class IVs : PokemonStats()
class EVs : PokemonStats()

class Evolution(private val resultText: String) {
    val result: PokemonProperties by lazy { PokemonProperties.parse(resultText) }
}

class PreEvolution(private val speciesName: String) {
    val species: Species get() = PokemonSpecies.getByName(speciesName)!!
    val form: FormData get() = species.standardForm
}

class FormData(val name: String, val abilities: AbilityPool, val evolutions: Set<Evolution>, val preEvolution: PreEvolution?)

class Species(val name: String, val labels: Set<String>, abilities: AbilityPool, evolvesTo: String?, evolvesFrom: String?, formNames: List<String>,
              val maleRatio: Float) {
    private val evolution = setOfNotNull(evolvesTo?.let { Evolution(it) })
    private val preEvolution = evolvesFrom?.let { PreEvolution(it) }
    val standardForm = FormData("Normal", abilities, evolution, preEvolution)
    /**
     * Every form reuses the species' ability pool, evolutions and pre-evolution, unlike Cobblemon,
     * where each form can define its own.
     */
    val forms = listOf(standardForm) + formNames.map { FormData(it, abilities, evolution, preEvolution) }
    val evolutions: Set<Evolution> get() = standardForm.evolutions

    /**
     * Picks the first form whose name equals an aspect, ignoring case, and otherwise the standard
     * form, whereas Cobblemon matches the aspects that each form declares.
     */
    fun getForm(aspects: Set<String>) = forms.firstOrNull { form -> aspects.any { it.equals(form.name, true) } } ?: standardForm

    fun create(level: Int = 10) = Pokemon(this).also { it.level = level }
}

class Pokemon(species: Species) {
    var species = species
        set(value) { field = value; form = value.standardForm }
    var form = species.standardForm
    var shiny = false
    var level = 1
    var gender = if (species.maleRatio < 0) Gender.GENDERLESS else if (Math.random() < species.maleRatio) Gender.MALE else Gender.FEMALE
    var friendship = 70
    var caughtBall: PokeBall = PokeBalls.POKE_BALL
    val aspects: Set<String> = LinkedHashSet()
    val ivs = IVs().apply { Stats.entries.forEach { this[it] = (0..31).random() } }
    val evs = EVs()
    private var natureValue = Natures.all().random()
    val nature: Nature get() = natureValue
    var ability: Ability = form.abilities.mapping.values.flatten().random().template.create()
        private set

    fun setNature(nature: Nature) {
        natureValue = nature
    }

    fun updateAbility(ability: Ability) {
        this.ability = ability
    }

    // The stand-in keeps no health, so there is nothing to restore
    fun heal() {}

    fun getDisplayName(): class_5250 = class_2561.method_43470(species.name)

    fun clone() = Pokemon(species).also {
        it.form = form; it.shiny = shiny; it.level = level; it.gender = gender; it.friendship = friendship
        it.caughtBall = caughtBall; (it.aspects as MutableSet<String>) += aspects; it.ivs.copyFrom(ivs); it.evs.copyFrom(evs)
        it.natureValue = natureValue; it.ability = ability
    }
}
