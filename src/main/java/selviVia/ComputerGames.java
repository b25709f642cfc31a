/*
 * Package-private enum listing four computer game titles as constants.
 */
package selviVia;

enum ComputerGames {
            DOTA,
            TransportTycoon,
            UnrealTournament2004,
            Diablo
        }
