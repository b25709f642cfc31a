/*
 * JAXB root element whose agentList BotLauncher fills by unmarshalling its bot definitions XML.
 */
package almeRo;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AgentEntryWrapper {
    @XmlElement
    public ArrayList<AgentEntry> agentList = new ArrayList<>();
}
