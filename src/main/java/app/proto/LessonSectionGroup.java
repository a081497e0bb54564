/*
 * Adds nothing to LessonGroup; a separate type with identical behavior that code can distinguish
 * by class.
 */
package app.proto;

public class LessonSectionGroup extends LessonGroup {
}
