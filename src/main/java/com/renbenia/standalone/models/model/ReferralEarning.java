/*
 * A referral earning exposed through RecentEarning, which reports referralDate, amount and
 * mobileNumber as date, value and source. toNewEntity copies it into a ReferralEarningEntity.
 */
package com.renbenia.standalone.models.model;

import com.renbenia.standalone.features.user.ReferralEarningEntity;

public class ReferralEarning implements RecentEarning {
    public ReferralEarning(){}

    /**
     * referralDate arrives as an int and is widened to long, so only values that fit in an int can
     * be passed here.
     */
    public ReferralEarning(String userId, String mobileNumber, float amount, int referralDate){
        this.userId = userId;
        this.mobileNumber = mobileNumber;
        this.amount = amount;
        this.referralDate = referralDate;
    }

    public String userId;
    public String mobileNumber;
    public float amount;
    public long referralDate;

    @Override
    public long getDate() {
        return referralDate;
    }

    @Override
    public float getValue() {
        return amount;
    }

    @Override
    public String getSource() {
        return mobileNumber;
    }

    public ReferralEarningEntity toNewEntity(){
        ReferralEarningEntity referralEarningEntity = new ReferralEarningEntity(userId, mobileNumber, amount, referralDate);
        return referralEarningEntity;
    }
}
