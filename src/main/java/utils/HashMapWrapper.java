package utils;

import telvaTor.EItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of the item parameters file: the entries of a map from a key to its item.
 */
@XmlRootElement
public class HashMapWrapper {
    public ArrayList<MyHashMapEntry> entry = new ArrayList<MyHashMapEntry>();

    public HashMapWrapper() {
    }

    public HashMapWrapper(HashMap<String, EItem> map) {
        for (Map.Entry<String, EItem> e : map.entrySet()) {
            entry.add(new MyHashMapEntry(e.getKey(), e.getValue()));
        }
    }
}
