/*
 * Empty interface through which HeadTrackerController reaches the player for display orientation.
 */
package app.render.clip;

public interface HeadTrackerListener {
}
