/*
 * Stand-in for the engine's underwater colour-restoration filter choice, which is not in this tree.
 * The project's code only hands it to the engine's filter chain.
 */
package restoration;

public class UnderWaterColorRestorationFilter {
}
