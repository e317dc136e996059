/*
 * Empty interface in this package; it declares no members.
 */
package app.render.clip;

public interface PlayerEventCallback {
}
