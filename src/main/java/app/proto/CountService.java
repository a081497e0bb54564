package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The counts chosen in the live room (ProxyFactory.getCountService()): the room's FlowerListener
 * hears the quiz pane's right answer as onCountSelected(groupId) and selects a count of 1 for it.
 * Nothing in the tree reads the counts yet.
 */
public class CountService {
    private static final CountService INSTANCE = new CountService();

    private final Map<Integer, Integer> selected = new ConcurrentHashMap<>();

    public static CountService getInstance() {
        return INSTANCE;
    }

    public void select(int index, int count) {
        selected.put(index, count);
    }
}
