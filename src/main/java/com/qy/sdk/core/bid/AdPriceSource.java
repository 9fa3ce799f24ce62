package com.qy.sdk.core.bid;

/** an ad with a price: what the bid controller reads and notifies */
public interface AdPriceSource {
    int getECPM();

    void setBidECPM(int price);

    void sendWinNotification(int winnerEcpm, int secondEcpm);

    void sendLossNotification(int winnerEcpm, int adnType, String rid);
}
