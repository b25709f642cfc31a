/*
 * Chooses the next state of a probabilistic schedule from a transition table keyed by the previous
 * state. Each source state maps to a list of intervals over the time value, and each interval
 * holds target states with probabilities. computeNextState collects the transitions of all
 * intervals containing the time and samples one by accumulating probabilities; if none is picked
 * it retries from the "Default" state. The table is built by addStateTransition, either from the
 * built-in example, from an XML file read with JAXB, or from a map passed in by the caller.
 */
package scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import utils.TimeUtils;

public class DefaultProbability implements ProbabilityDistribution{

	Random random = new Random();
	
	/**
	 * Lookups go by the map's key equality on IState, so rows are found through the State objects
	 * built here, not by identity.
	 */
	Map<IState,List<SInterval>> stateIntervalTable = null;
	
	/**
	 * If several applicable intervals name the same target, the last one visited overwrites the
	 * earlier probability; an unknown source state gives an empty map.
	 */
	public Map<IState, Double> getStateTransitionsProbabilities(double time, IState previousState){
		
		
		Map<IState, Double> resultMap = new HashMap<IState, Double>();
		
		
		if(stateIntervalTable.get(previousState)!=null){
		for(SInterval interval : stateIntervalTable.get(previousState)){
			if(interval.isApplicable(time)){
				for(StateTransition sTran : interval.getTransitions()){
					resultMap.put(sTran.getTargetState(), sTran.getProbability());
				}
			}
		}
		}
		return resultMap;
	}
	
	/**
	 * Sampling walks the map in its iteration order and adds up probabilities: with IWork 0.5 and
	 * IEntertainment 0.5, a draw of 0.7 passes 0.5 on the first entry and stops at 1.0 on the
	 * second. A draw above the total, or an empty map, falls back to the "Default" row, and a miss
	 * there throws.
	 */
	public IState computeNextState(double time, IState previousState){

		Map<IState, Double> transitionProbabilities = getStateTransitionsProbabilities(time, previousState);
		double randomValue = random.nextDouble();
		double currentValue = 0;
		for(IState state : transitionProbabilities.keySet()){
			currentValue = currentValue + transitionProbabilities.get(state);
			if(randomValue <= currentValue){
				return state;
			}
		}
		if (!previousState.getItention().equals("Default")){
			return computeNextState(time, new State("Default"));
		}
		throw new RuntimeException("Transition not defined!");
	}
	
	
	/**
	 * Intervals are matched by exact from and to values, so (7, 20) and (7, 21) become separate
	 * intervals; probabilities are stored as given with no check that an interval's total is 1.
	 */
	public void addStateTransition(int from, int to, IState fromState, IState toState, double probability){
		List<SInterval> stateIntervals = stateIntervalTable.get(fromState);
		
		if(stateIntervals==null){
			 stateIntervals = new ArrayList<SInterval>();
			 stateIntervalTable.put(fromState, stateIntervals);
		}
		
		SInterval intervalToAddTo = null;
		for(SInterval interv : stateIntervals){
			if(interv.getFrom()==from && interv.getTo()==to){
				intervalToAddTo = interv;
				break;
			}
		}
		
		if(intervalToAddTo!=null){
			for(StateTransition sTran : intervalToAddTo.getTransitions()){
				// Duplicate targets are detected by comparing intention strings, and a repeat in
				// the same interval throws instead of replacing the probability.
				if(sTran.getTargetState().getItention().equals(toState.getItention())){
					throw new RuntimeException("State transition already there!");
				}
			}
		
		
		StateTransition stateTrans = new StateTransition(new State(toState.getItention()), probability);
		intervalToAddTo.getTransitions().add(stateTrans);
		} else {
			
			StateTransition stateTrans = new StateTransition(new State(toState.getItention()), probability);
			ArrayList<StateTransition> newStateTransitionList = new ArrayList<StateTransition>();
			newStateTransitionList.add(stateTrans);
			intervalToAddTo = new SInterval(newStateTransitionList, from, to);
			stateIntervals.add(intervalToAddTo);
			
			
		}
		
	}
	
	
	/**
	 * Replaces any existing table. In 7–20, IEntertainment goes back to itself only half the time,
	 * so a draw above 0.5 falls back to Default's row and yields IWork; in 22–24 only Default has
	 * a row, so every state ends up at IGoToPub.
	 */
	public void setExampleTransitions(){
		
		stateIntervalTable = new HashMap<IState, List<SInterval>>();
		random.setSeed(TimeUtils.getTimeInMilis());
		
		addStateTransition(7, 20, new State("ISleep"), new State("IWork"), 1);
		addStateTransition(7, 20, new State("IWork"), new State("IWork"), 0.5);
		addStateTransition(7, 20, new State("IWork"), new State("IEntertainment"), 0.5);
		addStateTransition(7, 20, new State("IEntertainment"), new State("IEntertainment"), 0.5);
		addStateTransition(7, 20, new State("Default"), new State("IWork"), 1);
		addStateTransition(20, 22, new State("Default"), new State("IEntertainment"), 1);
		addStateTransition(20, 22, new State("IWork"), new State("IStudy"), 0.8);
		addStateTransition(20, 22, new State("IWork"), new State("IEntertainment"), 0.2);
		addStateTransition(20, 22, new State("IStudy"), new State("IStudy"), 0.8);
		addStateTransition(20, 22, new State("IStudy"), new State("IEntertainment"), 0.2);
		
		addStateTransition(22, 24, new State("Default"), new State("IGoToPub"), 1);
		
		addStateTransition(0, 7, new State("ISleep"), new State("ISleep"), 1);
		addStateTransition(0, 7, new State("Default"), new State("ISleep"), 1);
		
	}
	
	
	
	/**
	 * Keeps the given map itself, so later addStateTransition calls change the caller's map too.
	 */
	public DefaultProbability(Map<IState,List<SInterval>> stateIntervalTable) {
		this.stateIntervalTable = stateIntervalTable;
		random.setSeed(TimeUtils.getTimeInMilis());
	}
	
	public DefaultProbability(String directory, String planningFilename){
		
		stateIntervalTable = new HashMap<IState, List<SInterval>>();
		random.setSeed(TimeUtils.getTimeInMilis());
		
		ArrayList<ProbabilisticSchedulerEntry> schedulerEntries = loadTransitionEntries(directory,planningFilename);
		for(ProbabilisticSchedulerEntry entry : schedulerEntries){
			for(ProbabilisticSchedulerTransitionEntry  transitionEntry: entry.transitions){
				addStateTransition(entry.from,
									entry.to,
									new State(transitionEntry.fromIntention),
									new State(transitionEntry.toIntention),
									transitionEntry.probability);
			}
		}
		
	}
	
	private ArrayList<ProbabilisticSchedulerEntry> loadTransitionEntries(String directory, String filename) {
		
		// The path is a plain concatenation, so directory must end with a separator.
		File file = new File(directory+filename);
		ProbabilisticSchedulerEntryListWrapper wrapper = null;
		
		try (FileInputStream reader = new FileInputStream(file)) {
			JAXBContext context = JAXBContext.newInstance(ProbabilisticSchedulerEntryListWrapper.class);
			Unmarshaller u = context.createUnmarshaller();
			// external entities are not resolved while reading the file
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(reader);
			wrapper = (ProbabilisticSchedulerEntryListWrapper) u.unmarshal(xmlReader);
		}catch(Exception e ){
			throw new IllegalStateException("Error in loading "+ filename, e);
		}
		return wrapper.list;
	}

	public IState computeNextState(double time, String name) {
		return computeNextState(time,new State(name));
	}
	
	
}
