package prirotix;

import cz.cuni.amis.pogamut.base.agent.AbstractGhostAgent;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldEventListener;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.agent.module.sensor.AgentInfo;
import cz.cuni.amis.pogamut.ut2004.agent.module.sensor.Players;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Initialize;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.BeginMessage;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;
import cz.cuni.amis.pogamut.ut2004.communication.translator.events.MapPointListObtained;

import telvaTor.DecisionModuleImpl;
import telvaTor.EItem;
import telvaTor.ItemMemory;

import java.util.ArrayList;

/**
 * The bot: it joins the game server, runs one step of its decision module on each BeginMessage and
 * leaves the server when its life time (in logic ticks) is over.
 */
public class EpisBot extends AbstractGhostAgent {

    public AgentInfo agentInfo;
    public Players players;
    public ItemMemory itemMemory = new ItemMemory();
    /*name of the map markings file, in the directory given to agentCreator*/
    public String mapMarkings;
    public PathFinderModule pathFinder;
    public DecisionModuleImpl decisionModule;
    private int lifeTime;
    private final ArrayList<Item> knownItems = new ArrayList<Item>();

    /**
     * Creates the bot with its modules, joins the game server with the initialisation command and
     * sets the bot going.
     *
     * @param directory directory of the map markings and plan files, ending with a separator
     * @param lifeTime number of logic ticks the bot lives
     */
    public static EpisBot agentCreator(String directory, String mapFile, String planFile, Initialize init, int lifeTime) {
        EpisBot bot = new EpisBot();
        bot.mapMarkings = mapFile;
        bot.lifeTime = lifeTime;
        bot.agentInfo = new AgentInfo(bot.getWorldView());
        bot.players = new Players(bot.getWorldView());
        bot.pathFinder = new PathFinderModule(bot);
        bot.decisionModule = new DecisionModuleImpl(bot, directory, planFile);
        bot.getWorldView().addEventListener(MapPointListObtained.class, new IWorldEventListener<MapPointListObtained>() {
            public void notify(MapPointListObtained map) {
                bot.knownItems.addAll(map.getItems().values());
            }
        });
        bot.getWorldView().addEventListener(BeginMessage.class, new IWorldEventListener<BeginMessage>() {
            public void notify(BeginMessage begin) {
                bot.logic();
            }
        });
        bot.getAct().act(init);
        return bot;
    }

    private void logic() {
        decisionModule.logic();
        if (decisionModule.counter >= lifeTime) {
            getLogger().user().info("Life time of " + lifeTime + " ticks is over, leaving the game.");
            stop();
        }
    }

    public Location getLocation() {
        return agentInfo.getLocation();
    }

    /**
     * @return the decision module's counter of logic ticks
     */
    public int getCurrentTime() {
        return decisionModule.counter;
    }

    /**
     * Runs towards the location, once the bot knows where it is itself.
     */
    public void safeRunToLocation(Location location) {
        if (getLocation() != null && location != null) {
            pathFinder.goToLocation(location);
        }
    }

    /**
     * Runs from one item to the next through the path finder, which keeps the route; the flag
     * does not change it.
     */
    public boolean runAroundItemsInTheMap(ArrayList<Item> items, boolean flag) {
        return pathFinder.runAroundItemsInTheMap(items);
    }

    /**
     * @return the weapon pickups of the map's item list
     */
    public ArrayList<Item> getKnownWeapons() {
        ArrayList<Item> weapons = new ArrayList<Item>();
        for (Item item : knownItems) {
            if (item.getType().getName().contains("Weapons")) {
                weapons.add(item);
            }
        }
        return weapons;
    }

    public int getAgentScore() {
        return agentInfo.getScore();
    }

    public int getAgentAmmo() {
        return agentInfo.getCurrentAmmo();
    }

    /**
     * @return the visible thing with the id, or null
     */
    public EItem getSeeItem(int id) {
        synchronized (decisionModule.things.visibleItems) {
            return decisionModule.things.visibleItems.get(id);
        }
    }

    public String getDisplayName() {
        return agentInfo.getName();
    }
}
