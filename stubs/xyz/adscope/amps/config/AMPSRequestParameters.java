package xyz.adscope.amps.config;

/** Stand-in for the AdScope AMPS ad SDK's AMPSRequestParameters: the ad slot and size of one ad request. */
public class AMPSRequestParameters {
    private final String spaceId;

    private AMPSRequestParameters(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public static class Builder {
        private String spaceId;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public AMPSRequestParameters build() {
            return new AMPSRequestParameters(spaceId);
        }
    }
}
