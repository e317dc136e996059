/*
 * Stand-in for the data of the engine's third underwater filter, which is not in this tree. The
 * project's code only hands it to the engine's filter chain.
 */
package underwater;

public class Underwater3FilterData {
}
