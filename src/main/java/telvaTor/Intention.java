package telvaTor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Intention is a goal of the agent, such as sleeping or working. It is fulfilled by one of its
 * actions. When an intention is a part of a composite action, that action is its ancestor.
 */
public class Intention implements Serializable {

    private String name = null;                                     /*name of the intention*/
    public ArrayList<Action> actions = new ArrayList<Action>();     /*actions that can fulfil the intention*/
    private int activity = 0;                                       /*activity taken over from the ancestor action*/
    private Action ancestorAction = null;                           /*action this intention is a part of, null for a top-level one*/

    public Intention() {
    }

    public Intention(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public Action getAncestorAction() {
        return ancestorAction;
    }

    public void setAncestorAction(Action ancestorAction) {
        this.ancestorAction = ancestorAction;
    }
}
