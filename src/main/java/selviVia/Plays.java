/*
 * Package-private enum listing four stage play titles as constants.
 */
package selviVia;

enum Plays
            {
                Hamlet,
                Othello,
                DonQuijote,
                EvgenOnegin
            }
