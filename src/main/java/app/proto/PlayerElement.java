package app.proto;

/**
 * An element of a courseware page that plays over time (audio, video, effects); the player
 * events of PlayerEventSource name the element they concern, or null for the player as a whole.
 */
public interface PlayerElement {
}
