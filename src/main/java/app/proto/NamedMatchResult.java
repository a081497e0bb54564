/*
 * Extends MatchResult so that groups can be looked up by name. It gives the text, start and end
 * offsets of a named group, the list of names, and a list of name-to-value maps.
 */
package app.proto;

import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;

public interface NamedMatchResult extends MatchResult {
    int endOfGroup(String name);

    String groupByName(String name);

    List<String> getGroupNames();

    List<Map<String, String>> getNamedGroups();

    int startOfGroup(String name);
}
