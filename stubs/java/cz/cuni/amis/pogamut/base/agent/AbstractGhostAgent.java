/* Stand-in for the agent library's agent base (the library is not available here): an agent with
   its world view, its act (commands go to the in-process game server) and its logger. */
package cz.cuni.amis.pogamut.base.agent;

import cz.cuni.amis.pogamut.base.communication.commands.IAct;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base.exceptions.PogamutException;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Initialize;
import cz.cuni.amis.pogamut.ut2004.communication.worldview.UT2004SyncLockableWorldView;

import gameserver.GameServer;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public abstract class AbstractGhostAgent {

    private final UT2004SyncLockableWorldView worldView = new UT2004SyncLockableWorldView();
    private final AgentAct act = new AgentAct();
    private final AgentLogger logger = new AgentLogger();
    /** Whether this agent has sent its Initialize. */
    private volatile boolean joined;

    public AgentAct getAct() {
        return act;
    }

    public IWorldView getWorldView() {
        return worldView;
    }

    public AgentLogger getLogger() {
        return logger;
    }

    /** Leaves the game server. */
    public void stop() {
        GameServer.leave(this);
    }

    /** Hands commands to the game server; an Initialize joins it. */
    public class AgentAct implements IAct {

        @Override
        public void act(Object command) {
            if (command instanceof Initialize init) {
                joined = true;
                GameServer.join(AbstractGhostAgent.this, init);
            } else if (joined) {
                GameServer.command(AbstractGhostAgent.this, command);
            } else {
                throw new PogamutException("Not in the game, send Initialize first: " + command, null);
            }
        }
    }

    /** The agent's log: one line a record on System.out, "[name] LEVEL: message". */
    public static class AgentLogger {

        private static final SimpleFormatter FORMATTER = new SimpleFormatter();

        private final Logger user = Logger.getAnonymousLogger();
        private volatile String name = "Agent";

        AgentLogger() {
            user.setUseParentHandlers(false);
            user.addHandler(new Handler() {
                @Override
                public void publish(LogRecord r) {
                    if (isLoggable(r)) {
                        System.out.println("[" + name + "] " + r.getLevel() + ": " + FORMATTER.formatMessage(r));
                        if (r.getThrown() != null) {
                            r.getThrown().printStackTrace(System.out);
                        }
                    }
                }

                @Override
                public void flush() {
                    System.out.flush();
                }

                @Override
                public void close() {
                }
            });
        }

        public Logger user() {
            return user;
        }

        /** The game server names the agent when it joins. */
        public void setName(String name) {
            this.name = name;
        }
    }
}
