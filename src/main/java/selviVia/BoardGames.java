/*
 * Game titles from which PlayBoardGames picks one at random each start.
 */
package selviVia;

enum BoardGames {
    PuertoRico,
    Alhambra,
    Chess,
    Groenland,
    SettlersFromCatan,
    Carcassonne
}
