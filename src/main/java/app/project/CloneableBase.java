/*
 * Empty abstract class whose subclasses are Cloneable, so Object.clone does not throw
 * CloneNotSupportedException for them.
 */
package app.project;

public abstract class CloneableBase implements Cloneable {
}
