/*
 * Package-private enum of eight series titles; declaration order fixes each constant's ordinal.
 */
package selviVia;

enum Series {
            HowIMetYourMother,
                    KyleXY,
                    BattlestarGalactica,
                    ITCrowd,
                    BigBangTheory,
                    Lost,
                    Futurama,
                    Friends
        }
