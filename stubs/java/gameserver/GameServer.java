/* Stand-in for the game server (not available here): runs in process, started by the first agent
   that joins and ended when the last leaves. Its map is the resource /gameserver-map.txt; one tick
   every gameserver.tick milliseconds (default 20), a tick being 0.1 s of game time. */
package gameserver;

import cz.cuni.amis.pogamut.base.agent.AbstractGhostAgent;
import cz.cuni.amis.pogamut.base.exceptions.PogamutException;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Velocity;
import cz.cuni.amis.pogamut.ut2004.communication.messages.ItemType;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.*;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.*;
import cz.cuni.amis.pogamut.ut2004.communication.translator.events.MapPointListObtained;
import cz.cuni.amis.pogamut.ut2004.communication.worldview.UT2004SyncLockableWorldView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything runs under the lock of this class: the joins, commands and leaves of the agents'
 * threads and each tick of the server's thread, which dispatches to the agents (their commands
 * made meanwhile re-enter the lock).
 */
public final class GameServer {

    private static final double SPEED = 100, PICK_RANGE = 100, HIT_RANGE = 150, VIEW_RANGE = 5000;
    private static final int RESPAWN_TICKS = 100, START_AMMO = 20;

    private static GameServer current;

    /** A nav point (type null) or an item, available again from tick back on. */
    private static class Spot {
        final UnrealId id;
        final ItemType type;
        final Location location;
        long back;

        Spot(UnrealId id, ItemType type, Location location) {
            this.id = id;
            this.type = type;
            this.location = location;
        }
    }

    /** A player: a bot (with its agent) or one that only stands in the map. */
    private static class Body {
        final UnrealId id;
        final AbstractGhostAgent agent;
        Location location, first, second;
        /** Where the bot fires each tick, from Shoot until StopShooting. */
        Location aim;
        String action;
        int score, ammo = START_AMMO;
        /** The nav point the bot stands at, if any. */
        Spot at;

        Body(UnrealId id, AbstractGhostAgent agent, Location location, String action) {
            this.id = id;
            this.agent = agent;
            this.location = location;
            this.action = action;
        }

        String name() {
            return id.getStringId();
        }
    }

    private final List<Spot> navPoints = new ArrayList<>(), items = new ArrayList<>();
    private final List<Body> others = new ArrayList<>();
    private final Map<AbstractGhostAgent, Body> bots = new LinkedHashMap<>();
    private Location start = new Location(0, 0, 0);
    private int lastId, joined;
    private long tick;

    private GameServer() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GameServer.class.getResourceAsStream("/gameserver-map.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] w = line.split("\\s+", 6);
                switch (w[0]) {
                    case "nav" -> navPoints.add(new Spot(id(w[1]), null, location(w, 2)));
                    case "item" -> items.add(new Spot(id(w[1]), new ItemType(w[2]), location(w, 3)));
                    case "player" -> others.add(new Body(id(w[1]), null, location(w, 2), w.length > 5 ? w[5] : ""));
                    case "start" -> start = location(w, 1);
                    default -> throw new IllegalArgumentException("unknown line: " + line);
                }
            }
        } catch (Exception e) {
            throw new PogamutException("Cannot read the map /gameserver-map.txt", e);
        }
        Thread ticks = new Thread(this::run, "GameServer");
        ticks.setDaemon(false);
        ticks.start();
    }

    private UnrealId id(String stringId) {
        return new UnrealId(++lastId, stringId);
    }

    private static Location location(String[] w, int at) {
        return new Location(Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2]));
    }

    /** Joins the agent to the running server, starting one if none runs. */
    public static synchronized void join(AbstractGhostAgent agent, Initialize init) {
        if (current == null) {
            current = new GameServer();
        }
        current.add(agent, init);
    }

    /** Carries out a command of the agent; commands of agents not in the game are dropped. */
    public static synchronized void command(AbstractGhostAgent agent, Object command) {
        if (current != null) {
            current.carryOut(agent, command);
        }
    }

    /** Takes the agent out of the game; the server ends when the last one leaves. */
    public static synchronized void leave(AbstractGhostAgent agent) {
        if (current != null) {
            current.remove(agent);
        }
    }

    private void add(AbstractGhostAgent agent, Initialize init) {
        if (bots.containsKey(agent)) {
            return;
        }
        String name = "EpisBot" + (joined + 1);
        Body bot = new Body(id(name), agent, start.add(new Location(100 * joined++, 0, 0)), "");
        bots.put(agent, bot);
        agent.getLogger().setName(name);
        say(name + " joined" + (init.getClassName() != null ? " (class " + init.getClassName() + ")" : ""));
        Map<UnrealId, NavPoint> navs = new HashMap<>();
        Map<UnrealId, Item> its = new HashMap<>();
        navPoints.forEach(s -> navs.put(s.id, navPoint(bot, s)));
        items.forEach(s -> its.put(s.id, item(bot, s)));
        send(bot, new MapPointListObtained(navs, its), false);
        navs.values().forEach(n -> send(bot, n, true));
        its.values().forEach(i -> send(bot, i, true));
    }

    private void carryOut(AbstractGhostAgent agent, Object command) {
        Body bot = bots.get(agent);
        if (bot == null) {
            return;
        }
        if (command instanceof SendMessage m) {
            System.out.println("Chat [" + bot.name() + "]: " + m.getText());
        } else if (command instanceof Configuration c) {
            bot.action = c.getAction() == null ? "" : c.getAction();
            say(bot.name() + " is now " + (c.getName() != null ? c.getName() : bot.action));
        } else if (command instanceof Move m) {
            bot.first = m.getFirstLocation();
            bot.second = m.getSecondLocation();
        } else if (command instanceof GetPath p) {
            // A GetPath is answered at once with a path holding only the target location, unlike
            // UT2004, whose server answers with the nav points of a route it plans through the
            // map.
            send(bot, new PathList(List.of(p.getTo())), false);
        } else if (command instanceof Shoot s) {
            bot.aim = s.getLocation();
        } else if (command instanceof StopShooting) {
            bot.aim = null;
        } else if (!(command instanceof Rotate
                || command instanceof TurnTo || command instanceof Jump)) {
            // Rotate, TurnTo and Jump change no state here, so the bot neither turns nor jumps,
            // unlike UT2004, where these commands change its rotation or make it jump; any other
            // command throws.
            throw new PogamutException("Unknown command: " + command, null);
        }
    }

    // The others stop seeing the bot; with the last one gone the tick thread ends.
    private void remove(AbstractGhostAgent agent) {
        Body bot = bots.remove(agent);
        if (bot != null) {
            say(bot.name() + " left");
            for (Body other : bots.values()) {
                send(other, new Player(bot.id, bot.location, false, bot.action), true);
            }
            if (bots.isEmpty()) {
                current = null;
            }
        }
    }

    private void run() {
        long period = Long.getLong("gameserver.tick", 20);
        try {
            while (true) {
                Thread.sleep(period);
                synchronized (GameServer.class) {
                    if (bots.isEmpty()) {
                        return;
                    }
                    tick();
                }
            }
        } catch (InterruptedException e) {
            say("interrupted, stopping");
        }
    }

    private void tick() {
        tick++;
        for (Body bot : new ArrayList<>(bots.values())) {
            if (bots.get(bot.agent) != bot) {
                continue;
            }
            Location was = bot.location;
            move(bot);
            Location by = bot.location.sub(was);
            Spot near = null;
            for (Spot s : navPoints) {
                if (s.location.getDistance(bot.location) <= PICK_RANGE) {
                    near = s;
                }
            }
            if (near != null && near != bot.at) {
                say(bot.name() + " reached " + near.id.getStringId());
            }
            bot.at = near;
            for (Spot s : items) {
                if (tick >= s.back && s.location.getDistance(bot.location) <= PICK_RANGE) {
                    s.back = tick + RESPAWN_TICKS;
                    say(bot.name() + " picked up " + s.type.getName());
                    send(bot, new ItemPickedUp(s.id, s.type, s.location), false);
                }
            }
            if (bot.aim != null) {
                shoot(bot, bot.aim);
            }
            send(bot, new Self(bot.id, bot.name(), bot.location, new Velocity(by.x, by.y, by.z), bot.score, bot.ammo), false);
            navPoints.forEach(s -> send(bot, navPoint(bot, s), true));
            items.forEach(s -> send(bot, item(bot, s), true));
            for (Body other : players()) {
                if (other != bot) {
                    send(bot, new Player(other.id, other.location, sees(bot, other.location), other.action), true);
                }
            }
            send(bot, new BeginMessage(tick / 10.0), false);
        }
    }

    /** Up to SPEED toward the first location, then on toward the second. */
    private void move(Body bot) {
        // Movement is a straight glide of at most SPEED units per tick, with no walls, gravity or
        // collisions, unlike the physics of UT2004.
        double left = SPEED;
        while (bot.first != null && left > 0) {
            double d = bot.location.getDistance(bot.first);
            if (d <= left) {
                bot.location = bot.first;
                bot.first = bot.second;
                bot.second = null;
                left -= d;
            } else {
                Location to = bot.first.sub(bot.location);
                bot.location = bot.location.add(new Location(to.x * left / d, to.y * left / d, to.z * left / d));
                left = 0;
            }
        }
    }

    private void shoot(Body bot, Location at) {
        if (bot.ammo == 0) {
            return;
        }
        bot.ammo--;
        for (Body other : players()) {
            // A shot hits the first player within HIT_RANGE of the aimed point, with no
            // projectile, line of sight or damage, unlike the weapons of UT2004.
            if (other != bot && at != null && other.location.getDistance(at) <= HIT_RANGE) {
                bot.score++;
                say(bot.name() + " hit " + other.name() + ", score " + bot.score);
                return;
            }
        }
    }

    private List<Body> players() {
        List<Body> all = new ArrayList<>(others);
        all.addAll(bots.values());
        return all;
    }

    private boolean sees(Body bot, Location l) {
        // Visibility is distance alone and walls never block it, unlike UT2004, where players and
        // objects are seen only along a line of sight.
        return bot.location.getDistance(l) <= VIEW_RANGE;
    }

    private NavPoint navPoint(Body bot, Spot s) {
        return new NavPoint(s.id, s.location, sees(bot, s.location));
    }

    private Item item(Body bot, Spot s) {
        return new Item(s.id, s.type, s.location, tick >= s.back && sees(bot, s.location));
    }

    /** Dispatches to a bot still in the game; what its handlers throw is reported, and play goes on. */
    private void send(Body bot, Object message, boolean objectUpdate) {
        if (bots.get(bot.agent) != bot) {
            return;
        }
        UT2004SyncLockableWorldView view = (UT2004SyncLockableWorldView) bot.agent.getWorldView();
        try {
            if (objectUpdate) {
                view.notifyObjectUpdated(message);
            } else {
                view.notifyEvent(message);
            }
        } catch (Throwable t) {
            System.out.println("Server: " + bot.name() + " failed on " + message.getClass().getSimpleName() + ":");
            t.printStackTrace(System.out);
        }
    }

    private static void say(String text) {
        System.out.println("Server: " + text);
    }
}
