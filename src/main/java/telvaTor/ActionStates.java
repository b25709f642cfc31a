package telvaTor;

/**
 * Enumeration that represent the current state of composite action
 * 
 */
enum ActionStates {
    PRESTATE, // set after filtering
    SEARCH_FOR_SOURCES, // set when search atomic action is inserted, necessary to handle the next and insert proper atomic actions
    EXECUTE, // normal execution of atomic actions
    /**
     * executeAtomicAction sets TERMINATED after the last atomic action succeeds and FAILED when
     * the current one fails. Both states stop further execution.
     */
    TERMINATED, // after the action is successfully, or unsuccessful terminated - this is set by itself
    FAILED, // set when the current atomic action failed
    FADOUT // when action has not been selected for some time. Currently not used, unfinished
}
