/*
 * Tracks world objects the bot perceives (players, navigation points and items) as EItem records
 * keyed by integer id, and uses them to choose an item that draws the agent's attention. The
 * constructor registers world-view listeners and loads per-type parameter templates from an XML
 * file. Each listener turns an update into an EItem through processItem, which reuses the EItem
 * already in view or copies the template. It then stores that EItem when the object is visible and
 * drops it otherwise. seeingItem scores each visible item with probability and draws one at
 * random; it returns the item if it offers the requested affordance, otherwise it hands the item
 * to addInterestingItem. Listener callbacks and callers share visibleItems, so every access to it
 * in this class locks the map.
 */
package telvaTor;

import cz.cuni.amis.pogamut.base.communication.worldview.IWorldEventListener;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldObjectListener;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base.communication.worldview.objects.WorldObjectUpdatedEvent;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.BeginMessage;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.ItemPickedUp;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.NavPoint;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Player;

import prirotix.EpisBot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import utils.DeepCopyCreator;
import utils.HashMapWrapper;
import utils.MyHashMapEntry;
import utils.TimeUtils;

public class ThingsManager {
	private EpisBot agent = null;
	private Logger log = null;
	/**
	 * EItems of the objects currently in view, keyed by the world object's integer id; it is
	 * public, so outside code touching it should lock it the same way.
	 */
	public final HashMap<Integer,EItem> visibleItems;
	
	/**
	 * Parameter templates keyed by item class name, navigation point string id, or the fixed keys
	 * "Prey" and "Player"; processItem hands out deep copies, never the templates themselves.
	 */
	private HashMap<String,EItem> itemParameters = null;
	private PerceptiveField percField = null;
	private DecisionModuleImpl decisionModule = null;
	
	/**
	 * Actions of all the decision module's intentions, except those whose satisfying-item map is
	 * empty; addInterestingItem clones new actions from these.
	 */
	private ArrayList<Action> possibleActions = null;

	/**
	 * While true, addInterestingItem records the item as a source but adds no actions.
	 */
	private boolean night = true;	
	private boolean ready = false;
		
	PlayerListener playerListener;
	NavPointListener navPointListener;
	ItemListener itemListener;
	BegListener begListener;
	
	/** Activates when agent sees new/disappeared item on the map */
	private class PlayerListener
	implements IWorldObjectListener<Player,WorldObjectUpdatedEvent<Player>> {
	
		public PlayerListener(IWorldView worldView) {
			worldView.addObjectListener(Player.class, WorldObjectUpdatedEvent.class, this);
		}
		
		@Override
		public void notify(WorldObjectUpdatedEvent<Player> event) {
			// processItem returns null for an unknown type, so such an update neither adds nor
			// removes an entry.
			EItem newItem = processItem(event.getObject());
			if (newItem != null) {
				// A visible update stores the EItem under its id, replacing any earlier one; an
				// invisible update removes the entry.
				if (event.getObject().isVisible()) {
					synchronized (visibleItems) {
						visibleItems.put(event.getObject().getId().getId(), newItem);
					}
				}
				else {
					removeFromPerception(event.getObject().getId().getId(), newItem);
				}
			}
		}
	}

	/** Activates when agent sees new/disappeared item on the map */
	private class NavPointListener
     implements IWorldObjectListener<NavPoint,WorldObjectUpdatedEvent<NavPoint>> {
        
        public NavPointListener(IWorldView worldView) {
            worldView.addObjectListener(NavPoint.class, WorldObjectUpdatedEvent.class, this);
        }
        
        @Override
        public void notify(WorldObjectUpdatedEvent<NavPoint> event) {
            // Only navigation points whose string id is a parameter key yield an EItem; others are
            // ignored without a log entry.
            EItem newItem = processItem(event.getObject());
			if (newItem != null) {
				if (event.getObject().isVisible()) {
				    synchronized (visibleItems) {
				        visibleItems.put(event.getObject().getId().getId(), newItem);
				    }
				}
				else {
                    removeFromPerception(event.getObject().getId().getId(), newItem);
                }
			}
        }
    }

	/** Activates when agent sees new/disappeared item on the map */
	private class ItemListener
	implements IWorldObjectListener<Item,WorldObjectUpdatedEvent<Item>> {
		
		public ItemListener(IWorldView worldView) {
			worldView.addObjectListener(Item.class, WorldObjectUpdatedEvent.class, this);
		}
		
		@Override
		public void notify(WorldObjectUpdatedEvent<Item> event) {
			// Items of an unknown class are logged as severe and then ignored.
			EItem newItem = processItem(event.getObject());
			if (newItem != null) {
				if (event.getObject().isVisible()) {
					synchronized (visibleItems) {
						visibleItems.put(event.getObject().getId().getId(), newItem);
					}
				}
				else {
					removeFromPerception(event.getObject().getId().getId(), newItem);
				}
			}
		}		
	}
	
	private class BegListener
		implements IWorldEventListener<BeginMessage> {
		
		public BegListener(IWorldView worldView) {
			worldView.addEventListener(BeginMessage.class, this);
		}

		@Override
		public void notify(BeginMessage event) {
		}
		
	}
	
	/**
	 * The parameter file path is directory and the agent's mapMarkings joined by plain
	 * concatenation, so directory must end with a path separator.
	 */
	public ThingsManager(EpisBot agent, Logger log, PerceptiveField field, String directory, DecisionModuleImpl decisionModule) { 
		this.agent = agent;
		this.log = log;
		percField = field;
		
		visibleItems = new HashMap<Integer,EItem>();
	
		playerListener = new PlayerListener(agent.getWorldView());
		navPointListener = new NavPointListener(agent.getWorldView());
		itemListener = new ItemListener(agent.getWorldView());
				
		itemParameters = loadItemParameters(directory + agent.mapMarkings);
		log.config("Known types of items: " + itemParameters.keySet()); 
		this.decisionModule = decisionModule; 
		
		possibleActions = new ArrayList<Action>(); 
		for(Intention intention : decisionModule.allIntentions) {
			possibleActions.addAll(BasicIntentionLoader.getActionsWithAtomicActions(intention));
		}
		// An index loop lets actions be removed in place: after a removal i stays put because the
		// next action has shifted into slot i. For example, [A(empty), B, C(empty)] removes A,
		// keeps B at 0, then removes C. Actions whose satisfyingItems is null are kept.
		int i = 0;
		while (i < possibleActions.size()) {
			if (possibleActions.get(i).satisfyingItems != null && possibleActions.get(i).satisfyingItems.isEmpty()) {
				possibleActions.remove(i);
				continue;
			}
			i++;
		}
	}
	
	public boolean isNight() {
		return night;
	}
	/**
	 * Removing an id that is not in view does nothing; only the id is used for the lookup.
	 */
	private void removeFromPerception(int id, EItem newItem) {
		synchronized (visibleItems) {
			if (!visibleItems.containsKey(id))
				return;
			visibleItems.remove(id);
		}
	}
	
	public void everyRoundUpdate(int counter) {		
	}
	
	/**
	 * Each call overwrites the item, location and id of the world object's own EItem, so each
	 * visible object carries its latest values.
	 */
	public EItem processItem(Item item) {
		EItem eItem = null;
		// Looked up by the item's type name; a known type gets the EItem already in view for this
		// id, keeping state such as its attractivity decrease, or else a fresh copy of the
		// template.
		if (itemParameters.containsKey(item.getType().getName())) {
			eItem = itemOf(item.getId().getId(), item.getType().getName());
			eItem.item = item;
			eItem.setLocation(item.getLocation());
			eItem.setId(item.getId().getId());
			eItem.type = MessageType.ITEM;
			eItem.cathegory = ItemCathegory.PICKABLE;			
		} else {
			log.severe("Unknown item! class: " + item.getType().getName());
		}
		return eItem;
	}
	
	/**
	 * Unlike the other overloads, this one always deep-copies the template and never reuses a
	 * visible entry. It marks the result as an inventory item, and an unknown class is only a
	 * warning.
	 */
	public EItem processItem(ItemPickedUp item) {
		EItem eItem = null;
		String itemClass = item.getType().getName();
		if (itemParameters.containsKey(itemClass)) {
			eItem = (EItem) DeepCopyCreator.copy(itemParameters.get(itemClass));
			eItem.item = item;
			eItem.setLocation(item.getLocation());
			eItem.setId(item.getId().getId());
			eItem.type = MessageType.ADD_ITEM;
			eItem.cathegory = ItemCathegory.INVENTORY;
		} else {
			log.warning("Unknown item! class: " + itemClass);
		}
		return eItem;
	}
	
	
	public EItem processItem(NavPoint item) {
		EItem eItem = null;
		// Navigation points are keyed by their string id rather than by a type name.
		if (itemParameters.containsKey(item.getId().getStringId())) {
			eItem = itemOf(item.getId().getId(), item.getId().getStringId());
			eItem.item = item;
			eItem.setLocation(item.getLocation());
			eItem.setId(item.getId().getId());
			eItem.type = MessageType.NAV_POINT;
			eItem.cathegory = ItemCathegory.PLACE;
		}
		return eItem;
	}
	
	public EItem processItem(Player item) {
		EItem eItem = null;
		// Players whose string id contains the literal "RemoteBot19" use the "Prey" template; if
		// that key is missing the result is null and nothing is logged. Every other player uses
		// the "Player" template.
		if (item.getId().getStringId().contains("RemoteBot19")) {
			if (itemParameters.containsKey("Prey")) {
				eItem = itemOf(item.getId().getId(), "Prey");
				eItem.item = item;
				eItem.setLocation(item.getLocation());
				eItem.setId(item.getId().getId());
				eItem.type = MessageType.PLAYER;
				eItem.cathegory = ItemCathegory.PLAYER;
			}			
		} else {
			if (itemParameters.containsKey("Player")) {
				eItem = itemOf(item.getId().getId(), "Player");
				eItem.item = item;
				eItem.setLocation(item.getLocation());
				eItem.setId(item.getId().getId());
				eItem.type = MessageType.PLAYER;
				eItem.cathegory = ItemCathegory.PLAYER;
			} else {
				log.warning("Unknown item! class: Player");
			}
		}
		return eItem;
	}
	/**
	 * The EItem of the world object with the id: the one in view, or else a copy of the
	 * parameters under the key, so that objects of one type do not share one EItem.
	 */
	private EItem itemOf(int id, String key) {
		synchronized (visibleItems) {
			if (visibleItems.containsKey(id))
				return visibleItems.get(id);
		}
		// Callers check itemParameters.containsKey(key) first, so a template exists for this key;
		// the copy is made outside the lock.
		return (EItem) DeepCopyCreator.copy(itemParameters.get(key));
	}

	/**
	 * Loads item parameters stored in XML file.
	 * 
	 * @param fileName name of the XML file containing parameters for each item
	 * @return a hashmap containing known item parameters
	 */
	private static HashMap<String,EItem> loadItemParameters(String fileName) {
		HashMapWrapper wrapper = null;
		File file = new File(fileName);
		// Try-with-resources closes the stream. Any exception, such as a missing file or malformed
		// XML, is printed to standard error rather than thrown.
		try (FileInputStream reader = new FileInputStream(file)) {
	        JAXBContext context = JAXBContext
	                .newInstance(HashMapWrapper.class);
	        Unmarshaller u = context.createUnmarshaller();
	        wrapper = (HashMapWrapper) u.unmarshal(reader);	        
	    } catch (Exception e) {
	        System.err.println("Error in loading things parameters! " + e);
	    }
		HashMap<String,EItem> result = new HashMap<String,EItem>();
		// Later entries with a duplicate key replace earlier ones. After a load error the map
		// stays empty.
		if (wrapper != null)
			for (MyHashMapEntry e : wrapper.entry) 
				result.put(e.key,e.value);
		return result;
	}
	
	/**
	 * Builds two sample EItem templates keyed by their classOfItem and marshals them through
	 * HashMapWrapper into fileName; a write failure is printed to standard error.
	 */
	public static void makeFirstEntry(String fileName) {
		HashMap<String,EItem> hashMap = new HashMap<String,EItem>();
		EItem newThing = new EItem();
		ArrayList<Affordance> affos = new ArrayList<Affordance>();
		affos.add(new Affordance(AffordanceType.TO_EAT)); 
		affos.add(new Affordance(AffordanceType.TO_WASH));
		
		newThing.setAffordances(affos);
		newThing.setFadeout(10);
		newThing.setBasicAttractivity(15);		
		newThing.name = "Apple";
		newThing.classOfItem = "XWeapons.RocketLauncherPickup";
		hashMap.put(newThing.classOfItem, newThing);
		
		newThing = new EItem();
		affos.clear();
		affos.add(new Affordance(AffordanceType.TO_CLEAN));
		newThing.setAffordances(affos);
		newThing.setFadeout(10);
		newThing.setBasicAttractivity(25);
		newThing.name = "Hunting clothes";
		newThing.classOfItem = "XWeapons.SniperRiflePickup";
		hashMap.put(newThing.classOfItem, newThing);
		HashMapWrapper wrapper = new HashMapWrapper(hashMap);
		File file = new File(fileName);
		try (FileOutputStream outputFile = new FileOutputStream(file)) {
			JAXBContext context = JAXBContext.newInstance(HashMapWrapper.class);
	        Marshaller m = context.createMarshaller();
	        m.marshal(wrapper, outputFile);
        } catch (Exception e) {
            System.err.println("Error in creating things Entry! " + e);
        }
		
	}
	
	/**
	 * Round-trips the sample file: it writes the file, reads it back with loadItemParameters and
	 * prints the resulting map.
	 */
	public static void main(String[] args) {
		HashMap<String,EItem> items = null;
		makeFirstEntry("itemsParametersTest.xml");
		items = loadItemParameters("itemsParametersTest.xml");
		System.out.println(items);		
	}
	
	public int probability(EItem newItem) {
		String logReport = "Probability count for: " + newItem.name + "\n";
		int probability = 0;
		int s1 = 0;
		int s2 = 0;
		boolean print = false;
		int coefficient;
		// newItem is usually one of the visible items itself, so the sums s1 and s2 include its
		// own share.
		synchronized (visibleItems) {			
			for (EItem item : visibleItems.values()) {
				coefficient = 1;				
				// For each action in the process area, the coefficient gains 4 per affordance
				// listed in the current action's satisfying items when that action is this
				// "_Search" action. Otherwise it gains 1 per affordance that an enabled action
				// with satisfying items accepts.
				for (Action action : percField.processArea) {
					if (decisionModule.actualAction!= null && decisionModule.actualAction.name.contains("_Search") && action.equals(decisionModule.actualAction)) {						
						for (Affordance aff : item.getAffordances()) {
							if (decisionModule.actualAction.satisfyingItems.keySet().contains(aff.type)) 
									coefficient+= 4;
						}
					}
					else {						
						for (Affordance aff : item.getAffordances()) {
							if (action.enabled == true && action.satisfyingItems != null && action.satisfyingItems.keySet().contains(aff.type)) 
									coefficient++;
						}
					}
				}				
				// s1 sums basic attractivity minus decrease over the visible items; s2 sums
				// (attractivity minus decrease) times each item's coefficient.
				s1 += item.getBasicAttractivity()-item.decreaseOfAttractivity;
				s2 += (item.getAttractivity()-item.decreaseOfAttractivity)*coefficient;
				logReport += " item:" + item.name + " s1: " + s1 + " s2: " + s2 + " \n";
			}
		}
		logReport += "Sum of S1, S2. S1: " + s1 + " S2: " + s2 + "\n";
		
		int p1, p2;
		// p1 and p2 cap s1 and s2 at the agent's coefficients times 100. For example,
		// effortAttributeCoeficient 0.5 gives a cap of 50, so s1 = 80 becomes p1 = 50, while s1 =
		// 30 stays 30.
		if (s1 < decisionModule.agentParameters.effortAttributeCoeficient * 100)		
			p1 = s1; 
		else p1 = (int)(decisionModule.agentParameters.effortAttributeCoeficient * 100);
		if (s2 < decisionModule.agentParameters.effortCoeficient * 100)
			p2 = s2;
		else
			p2 = (int)(decisionModule.agentParameters.effortCoeficient * 100);
		logReport += "P1: " + p1 + " P2 " + p2 + "\n";
		
		int Attr1, Attr2;
		coefficient = 1;	
		// The same coefficient rule as above, applied to newItem alone.
		for (Action action : percField.processArea) {
			if (decisionModule.actualAction!= null && decisionModule.actualAction.name.contains("_Search") && action.equals(decisionModule.actualAction)) {
				for (Affordance aff : newItem.getAffordances()) {
					if (decisionModule.actualAction.satisfyingItems.keySet().contains(aff.type)) 
							coefficient+= 4;
				}
			} else {
				for (Affordance aff : newItem.getAffordances()) {
					if (action.enabled == true && action.satisfyingItems != null && action.satisfyingItems.keySet().contains(aff.type)) 
							coefficient++;
				}
			}
		}
		Attr1 = newItem.getBasicAttractivity()-newItem.decreaseOfAttractivity;
		Attr2 = newItem.getAttractivity()-newItem.decreaseOfAttractivity;		
		Attr2 *= coefficient;
		
		logReport += "Attr1: " + Attr1 + " Attr2 " + Attr2 + "\n";
		// A zero in either sum or in the combined attractivity gives 0. Each term truncates under
		// integer division: Attr1 = 10, p1 = 50, s1 = 100 gives 5; Attr2 = 20, p2 = 40, s2 = 80
		// gives 10; the total is 15.
		if (Attr1 + Attr2 == 0 || s1 + s2 == 0 || s1 == 0 || s2 == 0)
			probability = 0;
		else if (Attr1 == 0 || s1 == 0) probability = (Attr2*p2)/s2;
		else if (Attr2 == 0 || s2 == 0) probability = (Attr1*p1)/s1;
		else probability = (Attr1*p1)/s1 + (Attr2*p2)/s2;
		// Scaled by (1 - stress) and rounded, so 15 at stress 0.2 becomes 12.
		probability = (int)Math.round(probability * (1-percField.stress)); 
		logReport += "Probability: " + probability + " stress: " + percField.stress;
		if (print)
			log.info(logReport);
		return probability;
	}
	
	
	public EItem seeingItem(AffordanceType affordance) {
		HashMap<Integer,Tuple> probabilityRange = new HashMap<Integer,Tuple>();
		int start = 0; int probability = 0;
		Tuple temp = null;
		EItem interestingThing = null, source = null;
		synchronized (visibleItems) {
			for (EItem item: visibleItems.values()) {
				// probability locks visibleItems again; Java monitors are reentrant, so this
				// nested lock does not block.
				probability = probability(item);
				// Ranges are laid end to end with widths equal to the scores: scores 30 and 20
				// give (0,30) and (30,50).
				temp = new Tuple(start, start + probability);
				start += probability;
				probabilityRange.put(item.getId(), temp);
			}
			int random = Math.round(((float)Math.random()) * 100); 
			for(Integer ID : probabilityRange.keySet()) {
				// Both bounds are exclusive, so a draw on a boundary, in a zero-width range, or at
				// or beyond the total picks nothing.
				if(random > probabilityRange.get(ID).a && random < probabilityRange.get(ID).b) {					
					interestingThing = visibleItems.get(ID);
					break;
				}
			}
		}		
		if(interestingThing == null) 
			return null;
		// The picked item is returned only if one of its affordances equals the requested one.
		// With a null affordance or no match, it goes to addInterestingItem and the method returns
		// null.
		if(affordance!= null) { 
			for(Affordance a : interestingThing.getAffordances()) {
				if(a != null && a.type != null && a.type.equals(affordance)) {
					source = interestingThing;
				}
			}
		}		
		if (source != null) {
			log.fine("Found source for affordance: " + affordance + " | | " + source.getName());
			percField.addSource(source);
			return source;
		}
		addInterestingItem(interestingThing);
		return null;
	}
	
	
	/**
	 * An item is added once per matching affordance, so two affordances of the requested type add
	 * it twice.
	 */
	public ArrayList<EItem> getItemOfAffordance(AffordanceType aff) {
		ArrayList<EItem> result = new ArrayList<EItem>();			
		synchronized (visibleItems) {
			for (EItem item : visibleItems.values()) {
				if (item == null)
					continue;
				for (Affordance affordance : item.getAffordances()) {
					try {
						if(affordance.type.equals(aff))
							result.add(item);
					} catch (NullPointerException e) { 
						// An affordance whose type is null is logged as severe and skipped, and
						// the item's other affordances are still checked.
						log.severe("Error in getItemOfAffordance! Input: " + aff + ". Item: " + item + " \nAffordance: " + affordance  + " Affordance type: " + affordance.type); 
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Package-level setters that replace collaborators after construction; probability and
	 * addInterestingItem read these fields on each call.
	 */
	void setDMS(DecisionModuleImpl dms) {
		decisionModule = dms;
	}
	void setLog(Logger log) {
		this.log = log;
	}
	void setPercField(PerceptiveField perceptiveField) {
		percField = perceptiveField;
	}

	/**
	 * Registers the item as a source even at night. Actions are added only on logic ticks where
	 * counter is a multiple of the tick count for 30 minutes.
	 */
	private void addInterestingItem(EItem interestingThing) {
		percField.addSource(interestingThing);
		Action newAction = null;
		if (night)
			return;		
		//decide if shall I add some new action to the Process Area	
		if (decisionModule.counter % TimeUtils.minutesToTicksOfLogic(30) == 0) {
			for (Affordance aff : interestingThing.getAffordances()) {
				for (Action act : possibleActions) {					
					// Each match between an item affordance and an action's satisfying items adds
					// a new clone, detached from its intention, with the item's attractivity as
					// its activity; an action matching two affordances is added twice.
					if ((act.satisfyingItems != null) && !act.satisfyingItems.isEmpty() && act.satisfyingItems.keySet().contains(aff.type)) {						
						newAction = act.cloneBySerialize(decisionModule);
						newAction.intention = null;
						newAction.activity = interestingThing.getAttractivity();						
						percField.addAction(newAction);						
					}
				}
			}	
		}
	}
	
	/**
	 * Lists each visible id with its name and affordance types, one line per item, while holding
	 * the lock.
	 */
	private String printVisibleItemsNames() {
		String result = "Visible items: \n";
		synchronized (visibleItems) {
			for(Integer ID : visibleItems.keySet()) {
				result += "ID:" + ID + " name:" + visibleItems.get(ID).name + " affordances: ";
				for(Affordance aff : visibleItems.get(ID).getAffordances()) {
					result += aff.type + " ";
				}
				result += "\n";
			}
		}
		return result;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
