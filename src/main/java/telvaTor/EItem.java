package telvaTor;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A thing as the agent knows it. Its parameters (name, class, affordances, fadeout and basic
 * attractivity) come from the item parameters file; the world object, location, id, type and
 * cathegory are set at run time from the message it was seen in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EItem implements Serializable {

    public String name = null;
    public String classOfItem = null;
    private ArrayList<Affordance> affordances = new ArrayList<Affordance>();
    private int fadeout = 0;
    private int basicAttractivity = 0;

    /*the world object (item, nav point or player) this item was made from*/
    public transient Object item = null;
    @XmlTransient
    private Location location = null;
    @XmlTransient
    private int id = 0;
    @XmlTransient
    public MessageType type = null;
    @XmlTransient
    public ItemCathegory cathegory = null;
    /*how much the attractivity has dropped because the item was sought and found*/
    @XmlTransient
    public int decreaseOfAttractivity = 0;

    public String getName() {
        return name;
    }

    public ArrayList<Affordance> getAffordances() {
        return affordances;
    }

    /**
     * Keeps a copy of the list, so the caller may reuse it.
     */
    public void setAffordances(ArrayList<Affordance> affordances) {
        this.affordances = new ArrayList<Affordance>(affordances);
    }

    public boolean hasAffordance(AffordanceType type) {
        for (Affordance aff : affordances) {
            if (aff.type == type) {
                return true;
            }
        }
        return false;
    }

    public void setFadeout(int fadeout) {
        this.fadeout = fadeout;
    }

    public int getBasicAttractivity() {
        return basicAttractivity;
    }

    public void setBasicAttractivity(int basicAttractivity) {
        this.basicAttractivity = basicAttractivity;
    }

    /**
     * The attractivity is the basic attractivity; nothing sets a separate one.
     */
    public int getAttractivity() {
        return basicAttractivity;
    }

    /**
     * Lowers the attractivity by one after the item was found, never below zero.
     */
    public void decreaseAttractivity() {
        if (decreaseOfAttractivity < basicAttractivity) {
            decreaseOfAttractivity++;
        }
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return name + " (" + classOfItem + ") affordances: " + affordances + " fadeout: " + fadeout
                + " attractivity: " + basicAttractivity;
    }

    /**
     * Static method that is used for testing purposes only to get an example of an item
     */
    public static EItem exampleItem() {
        EItem result = new EItem();
        result.name = "Soap";
        result.classOfItem = "Soap";
        result.affordances.add(new Affordance(AffordanceType.TO_CLEAN));
        result.fadeout = 10;
        result.basicAttractivity = 10;
        result.cathegory = ItemCathegory.PICKABLE;
        return result;
    }
}
