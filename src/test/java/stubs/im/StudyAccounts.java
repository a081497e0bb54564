package stubs.im;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM relay's study (official) accounts (what the server behind the native library holds): the
 * accounts every user follows, the welcome each sends a new user and the messages each posted, as
 * a test gives them. StandInRelay answers the study list (112,3), the welcomes (112,2) and the
 * message stream (112,1) from it.
 */
public final class StudyAccounts {
    /** Account id to name, in the order they were added. */
    public static final Map<Integer, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** Account id to the text it greets a new user with. */
    public static final Map<Integer, String> WELCOMES = new ConcurrentHashMap<>();
    /** Account id to whether it may notify the user (isDisturb); an account notifies until the user turns that off. */
    public static final Map<Integer, Boolean> NOTIFIES = new ConcurrentHashMap<>();
    /** What the accounts posted, in order: a post's index is its place in its account's posts, its message id the relay's. */
    public static final List<Post> POSTS = new CopyOnWriteArrayList<>();

    private StudyAccounts() { }

    public static void addAccount(int id, String name, String welcome) {
        ACCOUNTS.put(id, name);
        WELCOMES.put(id, welcome);
    }

    /** An account posts a text to its followers. */
    public static synchronized void post(int accountId, String text) {
        POSTS.add(new Post(accountId, postsOf(accountId).size() + 1, 100000 + POSTS.size() + 1, text, System.currentTimeMillis() / 1000));
    }

    static List<Post> postsOf(int accountId) {
        List<Post> posts = new ArrayList<>();
        for (Post post : POSTS) {
            if (post.accountId == accountId) {
                posts.add(post);
            }
        }
        return posts;
    }

    public static void reset() {
        ACCOUNTS.clear();
        WELCOMES.clear();
        NOTIFIES.clear();
        POSTS.clear();
    }

    public static final class Post {
        public final int accountId;
        public final int index;
        public final int msgId;
        public final String text;
        public final long seconds;

        Post(int accountId, int index, int msgId, String text, long seconds) {
            this.accountId = accountId;
            this.index = index;
            this.msgId = msgId;
            this.text = text;
            this.seconds = seconds;
        }
    }
}
