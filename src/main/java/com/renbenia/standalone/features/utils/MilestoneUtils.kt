/*
 * Gives each milestone in a response its fuller form according to its type string.
 * handleMilestoneResponse passes every entry of the wrapper's data to fillMilestone and returns
 * the wrapper object it was given. fillMilestone compares the entry's type with the string values
 * of Types. On a match, it asks MilestoneRepository for a replacement built from the entry. The
 * referral types also set AppConfig flags that are shared across the app.
 */
package com.renbenia.standalone.features.utils

import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.MilestoneEntityWrapper

object MilestoneUtils {

    /**
     * Only the value strings matter here: fillMilestone compares them exactly, case included, with
     * MilestoneEntity.type. The constant names are never compared. LOCKED_EXP_PROGRESS,
     * LOCKED_EXP_UNLOCKED, POINTS_GAINED, OFFER and RECEIPT_MESSAGE have no branch, so entries
     * with those types pass through unchanged.
     */
    enum class Types(val value: String) {

        LOCKED_EXP_PROGRESS("locked_progress"),
        LOCKED_EXP_UNLOCKED("unlocked"),

        POINTS_GAINED("points_gain"),
        EARN_20("earn-20"),
        EARN_15("earn-15"),
        EARN_10("earn-10"),
        EARN_9("earn-9"),
        EARN_5("earn-5"),
        EARN_4("earn-4"),
        EARN_2_5("earn-2.5"),
        EARN_0("earn-0"),
        REDEEM("redeem"),
        AWARD("award"),
        REFER("refer"),
        REFERMAX("referMax"),
        FEATURE("feature"),
        MESSAGE("message"),
        OFFER("offerEarning"),
        PROGRAM_ORDER("programOrder"),
        PROGRAM_END("programEnd"),
        PROGRAM_TRANSFER("programTransfer"),
        RECEIPT_MESSAGE("receipt")
    }

    /**
     * Entries are handled in list order, one fillMilestone call each. An empty data list calls
     * nothing and returns at once.
     */
    fun handleMilestoneResponse(milestoneEntityWrapper: MilestoneEntityWrapper): MilestoneEntityWrapper {
        val resultMilestones = ArrayList<MilestoneEntity>()
        milestoneEntityWrapper.data.forEach {
            val resultMilestone = fillMilestone(it)
            resultMilestones += resultMilestone
        }
        return milestoneEntityWrapper
    }

    /**
     * Starts from the given entity so that any type string without a branch, including unknown
     * ones, comes back as the same object.
     */
    private fun fillMilestone(milestoneEntity: MilestoneEntity): MilestoneEntity {
        var resultMilestone = milestoneEntity
        // The when has no else branch, so a type that matches none of the listed values leaves
        // resultMilestone as the input.
        when (milestoneEntity.type) {
            Types.EARN_0.value -> { //earnings: 0$
                resultMilestone = MilestoneRepository.getFirstCampaignMilestone(resultMilestone)
            }
            Types.EARN_2_5.value -> { //earnings: 2,5$
                resultMilestone = MilestoneRepository.getQuarterEarningsMilestone(resultMilestone)
            }
            Types.EARN_4.value -> { //earnings: 4$
                resultMilestone = MilestoneRepository.getOneDollarLeftMilestone(resultMilestone)
            }
            Types.EARN_5.value -> { //earnings: 5$
                resultMilestone = MilestoneRepository.getHalfEarningsMilestone(resultMilestone)
            }
            Types.EARN_9.value -> { //earnings: 9$
                resultMilestone = MilestoneRepository.getOneDollarLeftMilestone(resultMilestone)
            }
            Types.EARN_10.value -> { //earnings: 10$
                resultMilestone = MilestoneRepository.getTenDollarsEarnedMilestone(resultMilestone)
            }
            Types.EARN_15.value -> { //earnings: 15$
                resultMilestone = MilestoneRepository.getFifteenDollarsEarnedMilestone(resultMilestone)
            }
            Types.EARN_20.value -> { //earnings: 20$
                resultMilestone = MilestoneRepository.getTwentyDollarsEarnedMilestone(resultMilestone)
            }
            Types.REDEEM.value -> { //sent: 10$
                resultMilestone = MilestoneRepository.getTenDollarsSentMilestone(resultMilestone)
            }
            Types.REFER.value -> { //referrer
                // These global flags are set before the repository call and are never cleared
                // here. A single refer milestone in a response therefore marks user data, balance
                // display and referral earnings for refresh elsewhere.
                AppConfig.needUserUpdate = true
                AppConfig.showBalanceQuick = true            //show update balance quickly
                AppConfig.needReferralEarningsUpdate = true
                resultMilestone = MilestoneRepository.getReferrerMilestone(resultMilestone)
            }
            // Sets the same three flags as REFER. Only the repository builder differs.
            Types.REFERMAX.value -> { //referrer max level
                AppConfig.needUserUpdate = true
                AppConfig.showBalanceQuick = true            //show update balance quickly
                AppConfig.needReferralEarningsUpdate = true
                resultMilestone = MilestoneRepository.getPowerReferrerMilestone(resultMilestone)
            }
            Types.FEATURE.value -> { //feature enabled
                resultMilestone = MilestoneRepository.getFeatureMilestone(resultMilestone)
            }
            Types.MESSAGE.value -> { //general message
                resultMilestone = MilestoneRepository.getMessageMilestone(resultMilestone)
            }
            Types.AWARD.value -> { //award earned
                resultMilestone = MilestoneRepository.getAwardMilestone(resultMilestone)
            }
            Types.PROGRAM_ORDER.value -> { //new program order
                resultMilestone = MilestoneRepository.getProgramMilestone(resultMilestone)
            }
            Types.PROGRAM_END.value -> { //program ended
                resultMilestone = MilestoneRepository.getProgramEndMilestone(resultMilestone)
            }
            Types.PROGRAM_TRANSFER.value -> { //program transfer
                resultMilestone = MilestoneRepository.getProgramTransferMilestone(resultMilestone)
            }
        }
        return resultMilestone
    }


}
