/*
 * Lets a backend build players from a configuration. createPlayer fills a new builder through a
 * lambda, builds it and passes the result to newPlayer.
 */
package fr.zalsaro.core.library

import fr.zalsaro.core.player.Player

public interface Library<P : Player<*, *>, C : Player.Configuration, B : Player.Configuration.Builder<C>> {

    public fun newPlayer(config: C): P

    public fun newConfigurationBuilder(): B
}

public fun <P : Player<*, *>, C : Player.Configuration, B : Player.Configuration.Builder<C>> Library<P, C, B>.createPlayer(
    config: B.() -> Unit
): P {
    return newPlayer(
        newConfigurationBuilder()
            .apply(config)
            .build()
    )
}
