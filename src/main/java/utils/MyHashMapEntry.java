package utils;

import telvaTor.EItem;

/**
 * One key and item of the item parameters file.
 */
public class MyHashMapEntry {
    public String key;
    public EItem value;

    public MyHashMapEntry() {
    }

    public MyHashMapEntry(String key, EItem value) {
        this.key = key;
        this.value = value;
    }
}
