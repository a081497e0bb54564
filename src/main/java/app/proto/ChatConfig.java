/*
 * Boolean feature switches for a live room, one method per feature: group, player, chat, gifts,
 * sharing, recording, replay and rating. Callers query each switch separately. Disabled is a
 * ready-made implementation for the case where every feature is off.
 */
package app.proto;

@Marker
public interface ChatConfig {

    boolean isGroupEnabled();

    boolean isPlayerEnabled();

    boolean isChatEnabled();

    boolean isGiftEnabled();

    boolean isShareEnabled();

    boolean isRecordEnabled();

    boolean isReplayEnabled();

    /** Whether the live room asks for a rating of the lesson when a live ends. */
    boolean isRatingEnabled();

    /**
     * Every one of the eight switches returns false, with no state or configuration behind it.
     */
    class Disabled implements ChatConfig {
        @Override
        public boolean isGroupEnabled() {
            return false;
        }

        @Override
        public boolean isPlayerEnabled() {
            return false;
        }

        @Override
        public boolean isChatEnabled() {
            return false;
        }

        @Override
        public boolean isGiftEnabled() {
            return false;
        }

        @Override
        public boolean isShareEnabled() {
            return false;
        }

        @Override
        public boolean isRecordEnabled() {
            return false;
        }

        @Override
        public boolean isReplayEnabled() {
            return false;
        }

        @Override
        public boolean isRatingEnabled() {
            return false;
        }
    }

}
