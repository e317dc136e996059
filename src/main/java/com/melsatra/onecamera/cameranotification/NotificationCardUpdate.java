/*
 * Holds a card's state and location as public integers, which two private setters can also assign.
 */
package com.melsatra.onecamera.cameranotification;

public class NotificationCardUpdate {
    // 卡状态
    public int card_state;

    // 卡位置
    public int card_location;

    private void setCard_state(int card_state) {
        this.card_state = card_state;
    }

    private void setCard_location(int card) {
        card_location = card;
    }
}
