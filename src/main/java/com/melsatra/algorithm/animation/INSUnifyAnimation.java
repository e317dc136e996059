/*
 * Java handle to a native animation that maps a timestamp and a view aspect to a ModelState. It is
 * created from typed params, from raw JSON carrying a "type" field, or from an existing native
 * handle. Callers can prepare the animation, query single states, dump states at a stride, get
 * debug text or write the animation to a JSON file. All work is delegated to native methods.
 */
package com.melsatra.algorithm.animation;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import org.json.JSONObject;

public class INSUnifyAnimation extends NativeObjectRef {

    private String loadJson;
    private FCPAnimationParams params;

    public INSUnifyAnimation(FCPAnimationParams params) {
        // The native object is built from the params' type code and their JSON before this.params
        // is set, so a null params throws before any native call.
        super(nativeCreateAnimation(params.getAnimationType(), params.serializeToJson()), "INSUnifyAnimation");
        this.params = params;
    }

    /**
     * Keeps the raw JSON in loadJson, while params stays null on this path.
     */
    private INSUnifyAnimation(int animationType, String json) {
        super(nativeCreateAnimation(animationType, json), "INSUnifyAnimation");
        this.loadJson = json;
    }

    /**
     * Only the integer "type" is read in Java, and the full JSON string is passed on to native
     * code. Malformed JSON or a missing or non-integer "type" is caught, printed and turned into a
     * null return.
     */
    public static INSUnifyAnimation createFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int type = object.getInt("type");
            return new INSUnifyAnimation(type, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adopts an existing native handle. Neither params nor loadJson is set on this path.
     */
    public INSUnifyAnimation(long nativeObject, String cachedName) {
        super(nativeObject, cachedName);
    }

    public ModelState getModelState(TimePosition timestamp, INSBvaViewAspect aspect, boolean smoothModelState){
        // smoothModelState is passed as the third native argument, and the final false requests no
        // extra info.
        return nativeGetModelState(timestamp, aspect.getValue(), smoothModelState, false);
    }

    public ModelState getModelState(TimePosition timestamp, INSBvaViewAspect aspect) {
        // Same as the three-argument overload with smoothModelState set to false.
        return nativeGetModelState(timestamp, aspect.getValue(), false, false);
    }

    public ModelState getModelStateWithExtraInfo(TimePosition timestamp, INSBvaViewAspect aspect, boolean smoothModelState) {
        // Differs from getModelState only in passing true as the last native argument to request
        // extra info.
        return nativeGetModelState(timestamp, aspect.getValue(), smoothModelState, true);
    }


    public boolean prepareAnimation() {
        return nativePrepareAnimation();
    }

    /**
     * stride is passed straight to native code, which decides which states are sampled and
     * returned.
     */
    public ModelState[] dumpAllModelStates(int stride) {
        return nativeDumpAllModelStates(stride);
    }


    public String dumpBriefDebugInfo() {
        return nativeDumpBriefDebugInfo();
    }

    /**
     * Returns the native success flag for writing to jsonPath, and smoothType is forwarded
     * unchanged.
     */
    public boolean serializeToJson(String jsonPath, int smoothType) {
        return nativeSerializeToJson(jsonPath, smoothType);
    }

    private static native long nativeCreateAnimation(int animationType, String json);

    private native boolean nativePrepareAnimation();

    protected native boolean nativeSerializeToJson(String jsonPath, int smoothType);

    protected native ModelState nativeGetModelState(TimePosition timestamp, int aspectValue,boolean includeHidden, boolean withExtrainfo);

    protected native ModelState[] nativeDumpAllModelStates(int stride);

    protected native String nativeDumpBriefDebugInfo();
}
