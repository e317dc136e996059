package media.util;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class QuaternionUtils {
    /**
     * 四元数转欧拉角
     *
     * @param rotation 四元数
     * @return new float[]{heading, bank, attitude}（弧度）
     */
    public static float[] toEulerAngles(Quaternionf rotation) {
        Vector3f eulerAngle = new Vector3f();

        float x = rotation.x;
        float y = rotation.y;
        float z = rotation.z;
        float w = rotation.w;

        // test is half the sine of the middle angle; near ±0.5 asin loses precision, so the poles
        // use fixed values instead.
        float test = x * y + z * w;

        // when a == pole, the singularity of the function arises;
        // adjust the precision parameter to a desired value
        if (test > 0.499f) {
            eulerAngle.x = (float) (2 * atan2(x, w));
            // Pole branches store ±π/2, the limit of the asin result the general branch yields.
            eulerAngle.y = (float) (Math.PI / 2);
            eulerAngle.z = 0;
        } else if (test < -0.499f) {
            eulerAngle.x = (float) (-2 * atan2(x, w));
            eulerAngle.y = -(float) (Math.PI / 2);
            eulerAngle.z = 0;
        } else {
            eulerAngle.x = (float) atan2(2 * (y * w - x * z), (1 - 2 * y * y - 2 * z * z));
            eulerAngle.y = (float) asin(2 * test);
            eulerAngle.z = (float) atan2(2 * (x * w - y * z), (1 - 2 * x * x - 2 * z * z));
        }
        // Order is x, z, y, matching the documented heading, bank, attitude.
        return new float[]{eulerAngle.x, eulerAngle.z, eulerAngle.y};
    }

    /**
     * 四元数转 yaw pitch 朝向角（不要roll）
     *
     * @param rotation 四元数
     * @return yaw  pitch
     */
    public static float[] toYawPitch(Quaternionf rotation) {
        // Forward is -Z; yaw and pitch come from where it points after rotation.
        final Vector3f nx = rotation.transform(new Vector3f(0, 0, -1));
        double yaw = Math.atan2(-nx.x, -nx.z);
        // Dividing by length keeps asin within its domain if the quaternion is not unit length.
        double pitch = Math.asin(nx.y / nx.length());

        /*
        * 处理翻转角度
        * */
        Vector3f ny = rotation.transform(new Vector3f(0, 1, 0)); // 计算新的y轴向量
        // When the rotated up axis points down, the view is upside down, so pitch is mirrored and
        // yaw turned half a circle, then both wrapped into [-π, π).
        if (ny.y <= 0) {
            pitch = Math.PI - pitch; // 计算新的pitch角度
            yaw += Math.PI; // 计算新的yaw角度
            if (pitch >= Math.PI) {
                pitch -= 2 * Math.PI; // 计算新的pitch角度
            }
            if (yaw >= Math.PI) {
                yaw -= 2 * Math.PI; // 计算新的yaw角度
            }
        }

        return new float[]{(float) yaw, (float) pitch};
    }
}
