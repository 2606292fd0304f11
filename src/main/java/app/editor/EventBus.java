/*
 * Declares an empty class with no fields or methods.
 */
package app.editor;

public class EventBus {
}
