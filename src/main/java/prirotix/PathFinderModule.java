/*
 * Drives the bot toward a target location through the UT2004 navigation graph and can also walk a
 * repeating circuit of items. goToLocation is meant to be called again and again from the bot's
 * logic, and each call advances a small state machine: it finds the nav point nearest the target,
 * asks the A* planner for a path, waits for the planner callback to fill myPath, then steps along
 * the path. It uses the pathRequested and pathReceived flags, currentTime from BeginMessage
 * events, and the nav points gathered from map events. runAroundItemsInTheMap picks the current
 * item and hands its location to goToLocation, and handleBotStuck runs after each move command.
 */
package prirotix;

import cz.cuni.amis.pogamut.base.agent.AbstractGhostAgent;
import cz.cuni.amis.pogamut.base.agent.navigation.PathNotConstructable;
import cz.cuni.amis.pogamut.base.agent.navigation.PathPlannerListener;
import cz.cuni.amis.pogamut.base.communication.commands.IAct;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldEventListener;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base3d.worldview.objects.ILocated;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.agent.module.sensor.AgentInfo;
import cz.cuni.amis.pogamut.ut2004.agent.navigation.UTAstar;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Jump;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Move;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.BeginMessage;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.NavPoint;
import cz.cuni.amis.pogamut.ut2004.communication.translator.events.MapPointListObtained;
import cz.cuni.amis.pogamut.ut2004.communication.worldview.UT2004SyncLockableWorldView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PathFinderModule {

    AbstractGhostAgent.AgentAct act;
    UT2004SyncLockableWorldView worldView;

    AgentInfo agentInfo;

    public UTAstar myPathPlanner;
    /**
     * Filled from MapPointListObtained events; getNearestNavLocation only searches these nav
     * points, so targets are snapped to whatever has arrived so far.
     */
    public HashMap<UnrealId, NavPoint> knownNavPoints = new HashMap<UnrealId, NavPoint>();
    /**
     * Waypoints still to visit; the head is removed once the bot is within 35 units of it.
     */
    public ArrayList<ILocated> myPath = new ArrayList<ILocated>();

    public boolean pathRequested = false;
    public boolean pathReceived = false;
    /**
     * Measured in currentTime units taken from BeginMessage, as are the other delays and
     * timestamps below.
     */
    public double pathRequestedTime = 0;
    /**
     * A request with no answer after more than this many time units is sent again.
     */
    public int pathRerequestDelay = 3;
    public Location nearestNavLocation;
    public double lastJumpTime = 0;
    public double jumpDelay = 10;
    /**
     * Where the bot stood at the last request or move; moving more than 250 units from it while a
     * path is requested triggers a new request.
     */
    public Location lastFollowPathLocation;
    /**
     * Updated only by myBegListener, so every timeout here advances only as BeginMessages arrive.
     */
    public double currentTime;
    private final Logger log;

    private ArrayList<Item> itemsToRunAround = new ArrayList<>();
    /**
     * Index into itemsToRunAround of the item being approached; it wraps to 0 past the end.
     */
    private int currentIndexOfItem;

    /**
     * An item counts as reached within 150 units, which advances the circuit.
     */
    static double approachRadius = 150;

    IWorldEventListener<MapPointListObtained> myMapListObtainedListener = new IWorldEventListener<MapPointListObtained>() {
        @Override
        public void notify(MapPointListObtained event) {
            knownNavPoints.putAll(event.getNavPoints());

        }
    };
    public IWorldEventListener<BeginMessage> myBegListener = new IWorldEventListener<BeginMessage>() {
        public void notify(BeginMessage bm) {
            currentTime = bm.getTime();
        }
    };

    public PathPlannerListener myPathListener = new PathPlannerListener() {
        // Called by the planner when a path is ready; setting pathReceived lets goToLocation stop
        // waiting and start following.
        public void pathEvent(List path) {
            myPath = (ArrayList<ILocated>) path;
            pathReceived = true;
        }
    };

    

    /**
     * Linear scan for the known nav point closest to the target, by straight-line distance; ties
     * keep the earlier one in map iteration order.
     */
    protected Location getNearestNavLocation(Location targetLocation) {
        NavPoint result = null;
        for (NavPoint nav : knownNavPoints.values()) {
            if (result == null) {
                result = nav;
            } else if (nav.getLocation().getDistance(targetLocation)
                    < result.getLocation().getDistance(targetLocation)) {
                result = nav;
            }
        }

        return result.getLocation();
    }

    /**
     * Returns false only for a null or empty list; otherwise it moves toward the current item and
     * returns true, whatever goToLocation returned.
     */
    public boolean runAroundItemsInTheMap(ArrayList<Item> newItemsToRunAround) {

        if (newItemsToRunAround == null || newItemsToRunAround.isEmpty()) {
            return false;
        }
        // The circuit restarts at index 0 whenever the caller passes a list that differs by
        // ArrayList.equals, so passing an equal list each tick keeps progress.
        if (itemsToRunAround.isEmpty()) {
            itemsToRunAround.addAll(newItemsToRunAround);
            currentIndexOfItem = 0;
        } else if (!itemsToRunAround.equals(newItemsToRunAround)) {
            itemsToRunAround.clear();
            itemsToRunAround.addAll(newItemsToRunAround);
            currentIndexOfItem = 0;
        }

        if (currentIndexOfItem >= itemsToRunAround.size()) {
            currentIndexOfItem = 0;
        }
        // Reaching the item moves on to the next one in the same call; for example with three
        // items and index 2 reached, the index wraps to 0 and the bot heads for the first item.
        if (agentInfo.atLocation(itemsToRunAround.get(currentIndexOfItem).getLocation(), approachRadius)) {
            currentIndexOfItem++;

            if (currentIndexOfItem >= itemsToRunAround.size()) {
                currentIndexOfItem = 0;
            }
        }
        goToLocation(itemsToRunAround.get(currentIndexOfItem).getLocation());

        return true;
    }

    /**
     * Returns false when the target is already within 50 units, when a path request fails, or when
     * there is nothing left to follow; true means it is waiting for a path or has sent a move.
     */
    public boolean goToLocation(Location targetLocation) {
        Location temp = null;
        // Arrival resets all path state, so the next call with a new target starts with a fresh
        // request.
        if (agentInfo.atLocation(targetLocation, 50)) {
            nearestNavLocation = null;
            lastFollowPathLocation = null;
            myPath.clear();
            pathReceived = false;
            pathRequested = false;
            return false;
        }
        // First step: no path and no pending request, so plan from the bot's position to the nav
        // point nearest the target and return at once to wait for the callback.
        if (myPath.isEmpty() && !pathRequested) {

            nearestNavLocation = getNearestNavLocation(targetLocation);
            lastFollowPathLocation = agentInfo.getLocation();
            try {
                myPathPlanner.addPathListener(myPathListener);
                pathRequestedTime = currentTime;
                myPathPlanner.computePath(agentInfo.getLocation(), nearestNavLocation);
                pathRequested = true;
                return true;
            } catch (PathNotConstructable ex) {
                log.log(Level.SEVERE, null, ex);
                return false;
            }
        } else if (pathRequested) {
            temp = getNearestNavLocation(targetLocation);
            if (temp.getDistance(nearestNavLocation) > 80
                    || agentInfo.getLocation().getDistance(lastFollowPathLocation) > 250) {
                nearestNavLocation = temp;
                lastFollowPathLocation = agentInfo.getLocation();
                myPath.clear();
                pathReceived = false;
                try {
                    pathRequestedTime = currentTime;
                    myPathPlanner.computePath(agentInfo.getLocation(), nearestNavLocation);
                } catch (PathNotConstructable ex) {
                    log.log(Level.SEVERE, null, ex);
                    return false;
                }
            }
        }

        if (pathRequested && !pathReceived) {
            // The reply is overdue, for example requested at time 10 and now 13.5 with a delay of
            // 3, so the same request is sent again; before that the call just returns true and
            // keeps waiting.
            if (currentTime - pathRequestedTime > pathRerequestDelay) {

                nearestNavLocation = getNearestNavLocation(targetLocation);
                lastFollowPathLocation = agentInfo.getLocation();
                try {
                    pathRequestedTime = currentTime;
                    myPathPlanner.computePath(agentInfo.getLocation(),
                            nearestNavLocation);
                    pathRequested = true;
                    return true;

                } catch (PathNotConstructable ex) {
                    Logger.getLogger(EpisBot.class.getName()).log(Level.SEVERE, null, ex);
                    return false;
                }

            } else {
                return true;
            }
        }
        // The received path is used up: near the target (within 250) walk straight to it;
        // otherwise clear both flags so the next call plans anew.
        if (myPath.isEmpty() && pathReceived) {
            if (agentInfo.atLocation(targetLocation, 250)) {
                myPath.add(targetLocation);
            } else {
                pathRequested = false;
                pathReceived = false;
                return true;
            }
        }
        // Within 35 units of the head waypoint counts as passed, so the move below aims at the
        // following one.
        if (myPath.get(0).getLocation().getDistance(agentInfo.getLocation()) < 35) {
            myPath.remove(0);
        }
        Iterator<ILocated> it = myPath.iterator();
        if (it.hasNext()) {
            Location l1 = it.next().getLocation();
            lastFollowPathLocation = agentInfo.getLocation();
            // Giving the move both the next and the following waypoint lets it continue toward the
            // second point after the first.
            if (it.hasNext()) {
                Location l2 = it.next().getLocation();
                getAct().act(
                        new Move().setFirstLocation(l1).setSecondLocation(l2));
                handleBotStuck();
                return true;
            } else {
                getAct().act(new Move().setFirstLocation(l1));
                handleBotStuck();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Takes its command sender, world view and AgentInfo from the running bot; the world view must
     * be a UT2004SyncLockableWorldView or the cast fails.
     */
    PathFinderModule(EpisBot agent) {
        this.act = agent.getAct();
        this.worldView = (UT2004SyncLockableWorldView) agent.getWorldView();
        this.agentInfo = agent.agentInfo;
        this.log = agent.getLogger().user();
        initialize();

    }

    private IAct getAct() {
        return act;
    }

    /**
     * Listeners must be registered here before use, since nav points and currentTime only arrive
     * through these events.
     */
    private void initialize() {
        myPathPlanner = new UTAstar(act, worldView);

        getWorldView().addEventListener(MapPointListObtained.class,
                myMapListObtainedListener);
        getWorldView().addEventListener(BeginMessage.class, myBegListener);

    }

    private IWorldView getWorldView() {
        return worldView;
    }

    // When the bot barely moves long after a path arrived, jump or step in a random direction.
    private void handleBotStuck() {
        // For example, with jumpDelay 10 and the last jump at 100, a stuck bot at 104 steps up to
        // 100 units in a random x and y direction, and at 111 jumps again; within 3 units after a
        // jump it does nothing.
        if (pathReceived && currentTime - pathRequestedTime > 5 && this.agentInfo.getVelocity().size() < 50) {

            if (currentTime - lastJumpTime > jumpDelay) {

                getAct().act(new Jump());
                lastJumpTime = currentTime;
            } else if (currentTime - lastJumpTime > 3) {
                Random rnd = new Random();
                getAct().act(new Move().setFirstLocation(agentInfo.getLocation().add(
                        new Location((rnd.nextDouble() - 0.5) * 200, (rnd.nextDouble() - 0.5) * 200, 0))));
            }
        }
    }

}
