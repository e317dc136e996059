package style.filter;

import com.melsatra.insta360.basemedia.log.MediaLogger;

public abstract class StyleFilterBase implements Comparable<Object> {
    static {
        MediaLogger.getLogger("StyleFilter");
    }

    @Override
    public final int compareTo(Object object) {
        // The argument must be a non-null style filter; any filter compares as greater.
        ((StyleFilterBase) object).getClass();
        return 1;
    }
}
