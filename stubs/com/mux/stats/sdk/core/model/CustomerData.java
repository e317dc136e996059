package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's CustomerData: all that the app says about the player, video and view. */
public class CustomerData extends BaseQueryData {
    private CustomerPlayerData customerPlayerData;
    private CustomerVideoData customerVideoData;
    private CustomerViewData customerViewData;
    private CustomData customData;

    public CustomerData(CustomerPlayerData playerData, CustomerVideoData videoData, CustomerViewData viewData) {
        customerPlayerData = playerData;
        customerVideoData = videoData;
        customerViewData = viewData;
    }

    public void setCustomerVideoData(CustomerVideoData videoData) {
        customerVideoData = videoData;
    }

    public void setCustomData(CustomData data) {
        customData = data;
    }
}
