/*
 * Two enum constants, PARTY and SKI, with no fields or methods.
 */
package telvaTor;

enum UnexpectedTricks {
	PARTY, SKI
}
