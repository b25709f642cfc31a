package almeRo;

/**
 * One bot of the definitions file: its class name, map markings file, plan file and life time in
 * logic ticks.
 */
public class AgentEntry {
    public String className;
    public String mapFile;
    public String planFile;
    public int lifeTime;
}
