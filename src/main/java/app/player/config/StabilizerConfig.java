/*
 * Stabilizer settings: a runtime stabilizer controller, an auto-FOV flag and a setter that takes a
 * new output Constraint.
 */
package app.player.config;

import app.stabilizer.runtime.RuntimeStabilizerController;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

public interface StabilizerConfig {
    /**
     * 运行时防抖控制器
     */
    RuntimeStabilizerController getRuntimeStabilizerWrapper();
    boolean isAutoFovOn();
    void setConstraint(Constraint constraint);
}
