/*
 * Removes overlapping tokens, keeping the earliest-starting token and, on equal starts, the
 * longest. Null input yields null; the input collection is copied before sorting.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 重叠项过滤器默认实现<br>
 */
final class TokenFilter implements TokenFilterStrategy {
    final static PinyinFormatter.PinyinTokenComparator COMPARATOR = new PinyinFormatter.PinyinTokenComparator();

    @Override
    public List<Token> filterOverlaps(Collection<Token> tokens) {
        if (tokens == null) {
            return null;
        }

        List<Token> terms = new ArrayList<Token>(tokens);
        Collections.sort(terms, COMPARATOR);

        Set<Token> toRemove = new TreeSet<Token>();
        int ceiling = -1;
        // ceiling holds the end of the last kept token. Given (0..2), (1..3), (3..4): the first is
        // kept and ceiling becomes 2. The second starts at 1 ≤ 2 and is dropped. The third is
        // kept.
        for (Token token : terms) {
            if ((token.getStart() <= ceiling)
                    || (token.getEnd() <= ceiling)) {
                toRemove.add(token);
            } else {
                ceiling = token.getEnd();
            }
        }

        terms.removeAll(toRemove);
        return terms;
    }
}
