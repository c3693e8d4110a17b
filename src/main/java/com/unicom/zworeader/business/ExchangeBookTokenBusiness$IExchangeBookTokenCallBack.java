/*
 * Listener contract that is told whether a book-token exchange succeeded and how many tokens were
 * requested.
 */
package com.unicom.zworeader.business;

public interface ExchangeBookTokenBusiness$IExchangeBookTokenCallBack {

    /**
     * 书券兑换回调
     */
    public void exchangeBookTokenBack(boolean result,int bookNumber);
}
