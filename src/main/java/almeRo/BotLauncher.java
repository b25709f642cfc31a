package almeRo;

import cz.cuni.amis.pogamut.base.exceptions.PogamutException;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Initialize;

import prirotix.EpisBot;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * Reads the bot definitions file and starts one EpisBot for each entry in it.
 */
public class BotLauncher {

    /**
     * XML file to get all the bots with their decision module parts
     */
    protected static String botDefinitions = "BotDefinitions.xml";
    public ArrayList<EpisBot> botList = null;
    public ArrayList<AgentEntry> agentEntries = null;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws PogamutException {
        // create new Bot launcher
        BotLauncher botLauncher = new BotLauncher();
        // load Bot definitions
        botLauncher.agentEntries = botLauncher.loadBotsDefinitions();
        // for each Bot entry in the definition file, create a bot and save the pointer to the list
        botLauncher.botList = new ArrayList<EpisBot>();
        // One bot is created per entry, in the order the entries appear in the file.
        for (AgentEntry agEn : botLauncher.agentEntries) {
            // prepare initialisation command
            Initialize init = new Initialize();
            // An empty class name leaves the class name of the Initialize command unset.
            if (!agEn.className.isEmpty()) {
                init.setClassName(agEn.className);
            }

            // Paths are passed relative to the working directory, with the platform's separator.
            botLauncher.botList.add(EpisBot.agentCreator("." + File.separator, agEn.mapFile, agEn.planFile, init, agEn.lifeTime));
        }
    }

    private ArrayList<AgentEntry> loadBotsDefinitions() {
        // The definitions file is looked up in the current working directory.
        File file = new File("." + File.separator + botDefinitions);
        AgentEntryWrapper wrapper = null;
        // streams and parsers
        try (FileInputStream reader = new FileInputStream(file)) {
            // The context binds AgentEntryWrapper and the classes it references.
            JAXBContext context = JAXBContext.newInstance(AgentEntryWrapper.class);
            Unmarshaller u = context.createUnmarshaller();
            wrapper = (AgentEntryWrapper)u.unmarshal(reader);
        } catch (Exception e) {
            // Any failure while opening or parsing the file is only printed here, and no bot is
            // started.
            System.err.println("Error in loading " + BotLauncher.botDefinitions + "\n" + e);
        }
        return wrapper == null ? new ArrayList<AgentEntry>() : wrapper.agentList;
    }

}
