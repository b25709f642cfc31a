/*
 * Package-private enum listing four movie titles, one constant per title.
 */
package selviVia;

enum Movies
{
    Australia,
    Indentity,
    Next,
    Gattaca
};
