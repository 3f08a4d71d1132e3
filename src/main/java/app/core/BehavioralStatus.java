/*
 * Enumerates three behavioral states, each with an integer code and a display label, and indexes
 * them when the class loads.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public enum BehavioralStatus{
    UNKNOWN(-1, "Unknown"),
    NO_BEHAVIORAL(0, "Non behavioral"),
    YES_BEHAVIORAL(1 , "Behavioral");

    public static Map<Integer, BehavioralStatus> codeMap = new HashMap<>();
    public static List<CharSequence> labelList = new ArrayList<>();

    static{
        // The static block runs after all constants exist, so codeMap maps -1, 0 and 1, and
        // labelList keeps declaration order.
        for(BehavioralStatus behavioralStatus : BehavioralStatus.values()) {
            codeMap.put(behavioralStatus.code, behavioralStatus);
            labelList.add(behavioralStatus.label);
        }
    }

    public int code;
    public String label;

    @Deprecated
    BehavioralStatus(int code, String label){
        this.code = code;
        this.label = label;
    }

}
