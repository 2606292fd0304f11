/*
 * Declares an empty class with only the implicit default constructor.
 */
package app.timer;

public class CountdownTimer {
}
