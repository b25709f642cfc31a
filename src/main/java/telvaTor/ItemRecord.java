package telvaTor;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

/**
 * A remembered location of an affordance with the probability of finding it there again. Records
 * sort most probable first.
 */
public class ItemRecord implements Comparable<ItemRecord> {

    public Location location = null;
    public double probability = 1;      /*probability of finding the affordance at the location*/
    public int lastVisit = 0;           /*counter of the last time the location was found or missed*/

    public ItemRecord(Location location, int counter) {
        this.location = location;
        this.lastVisit = counter;
    }

    /**
     * The affordance was found at the location: the probability moves halfway to 1.
     */
    public void found(int counter) {
        probability = (probability + 1) / 2;
        lastVisit = counter;
    }

    /**
     * The affordance was not at the location: the probability halves.
     */
    public void missed(int counter) {
        probability = probability / 2;
        lastVisit = counter;
    }

    @Override
    public int compareTo(ItemRecord other) {
        return Double.compare(other.probability, probability);
    }

    @Override
    public String toString() {
        return "location: " + location + " probability: " + probability + " last visit: " + lastVisit;
    }
}
