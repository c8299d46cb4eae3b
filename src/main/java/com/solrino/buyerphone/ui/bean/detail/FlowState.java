/*
 * Maps three response objects onto one flat set of states: getTenderState reads a
 * RespAuctionDetail, getBidState a RespMyBidCarDetail's return type and getBuyState a
 * RespEndAuction's buyer result and publish status. The methods are independent static lookups
 * with no shared state, and each returns null when no rule matches, so callers must handle null.
 */
package com.solrino.buyerphone.ui.bean.detail;

/**
 * 车源状态枚举类
 * <p>
 * 竞价流程中很多状态， 这里将其罗列出来
 */
public enum FlowState {

    TENDER_TRANSFER, TENDER_PRICE, TENDER_PRICE_SHOW, BID_WAIT_DEAL_INFO, BID_LIUPAI_INFO, BID_DEAL_INFO_NOT_HIGH, BID_DEAL_INFO_HIGH, BUYER_TRADE_FAILURE_NOPAY, BUYER_TRADE_FAILURE, BUYER_WAIT_PAY, BUYER_WAIT_RECEIVE, BUYER_TRADE_SUCCESS;

    /**
     * Order matters: isTransfer other than 1 with isRelocation 2 gives TENDER_TRANSFER whatever
     * isPart holds; otherwise isPart 0 or 1 picks the price state. The comparisons unbox these
     * Integer fields, so a null one throws NullPointerException.
     */
    public static FlowState getTenderState(RespAuctionDetail respAuctionDetail) {
        if (respAuctionDetail.getIsTransfer() != 1 && respAuctionDetail.getIsRelocation() == 2) {
            return TENDER_TRANSFER;
        }
        if (respAuctionDetail.getIsPart() == 0) {
            return TENDER_PRICE;
        }
        if (respAuctionDetail.getIsPart() == 1) {
            return TENDER_PRICE_SHOW;
        }
        return null;
    }

    /**
     * Return types 3 and 4 map to HIGH and NOT_HIGH, the reverse of the constants' declared order;
     * any value outside 1 to 4 falls out of the switch to null.
     */
    public static FlowState getBidState(RespMyBidCarDetail respMyBidCarDetail) {
        switch (respMyBidCarDetail.getReturnType()) {
            case 1:
                return BID_WAIT_DEAL_INFO;
            case 2:
                return BID_LIUPAI_INFO;
            case 3:
                return BID_DEAL_INFO_HIGH;
            case 4:
                return BID_DEAL_INFO_NOT_HIGH;
        }
        return null;
    }

    /**
     * Buyer result 3 selects the failure branch, where publish status 1 marks the no-pay failure;
     * any other result maps status 1, 2, 3 to wait-pay, wait-receive and success. For example,
     * result 3 with status 2 gives BUYER_TRADE_FAILURE, and result 1 with status 4 gives null.
     */
    public static FlowState getBuyState(RespEndAuction buyerAuctionModel) {
        if (buyerAuctionModel.getTstBuyerResult() == 3) {
            if (buyerAuctionModel.getPublishStatus() == 1) {
                return BUYER_TRADE_FAILURE_NOPAY;
            } else {
                return BUYER_TRADE_FAILURE;
            }
        } else {
            if (buyerAuctionModel.getPublishStatus() == 1) {
                return BUYER_WAIT_PAY;
            }
            if (buyerAuctionModel.getPublishStatus() == 2) {
                return BUYER_WAIT_RECEIVE;
            }
            if (buyerAuctionModel.getPublishStatus() == 3) {
                return BUYER_TRADE_SUCCESS;
            }
        }
        return null;
    }

}
