/*
 * Fills MilestoneEntity instances with the artwork and copy for each kind of milestone dialog.
 * Most functions take an existing entity, overwrite some display fields in place with apply and
 * return that same instance, so the caller's object changes too. Fields not set keep whatever
 * value they already had. Two functions instead build a fresh entity from string resources, with a
 * type taken from MilestoneUtils.Types.
 */
package com.renbenia.standalone.features.utils

import android.content.Context
import com.renbenia.standalone.R
import com.renbenia.standalone.features.entities.MilestoneEntity

object MilestoneRepository {

    /**
     * Sets title and subtitle as well as icon and button text, so any title and subtitle already
     * on the passed entity are replaced.
     */
    fun getFirstCampaignMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_first_campaign_completed
            title = "You’ve got it!"
            subtitle = "Check back often for more brands that want to hear from you"
            mainButtonCopy = "Great"
            hasCloseButton = true
        }
    }

    /**
     * Leaves title and subtitle untouched, so they must already be on the entity. It also sets
     * laterCopy, which most variants here leave alone.
     */
    fun getReferrerMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.referred_success
            mainButtonCopy = "INVITE MORE!"
            laterCopy = "Maybe later…"
            hasCloseButton = true
        }
    }

    fun getPowerReferrerMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.power_influencer
            mainButtonCopy = "GREAT!"
            hasCloseButton = true
        }
    }

    fun getQuarterEarningsMilestone(milestoneEntity: MilestoneEntity): MilestoneEntity {
        return milestoneEntity.apply {
            iconRes = R.drawable.illustrations_quarter
            title = "You are halfway there"
            subtitle = "Keep going!"
            mainButtonCopy = "Great"
            hasCloseButton = true
        }
    }

    /**
     * Fixed subtitle text that does not depend on the user's actual balance.
     */
    fun getOneDollarLeftMilestone(milestoneEntity: MilestoneEntity): MilestoneEntity {
        return milestoneEntity.apply {
            iconRes = R.drawable.illustrations_achievement_almost_there
            title = "Almost there!"
            subtitle = "1,000 pts left to earn"
            hasCloseButton = true
            mainButtonCopy = "Great"
        }
    }

    /**
     * The half, ten, fifteen and twenty dollar variants share the cards illustration and differ
     * only in button case and laterCopy.
     */
    fun getHalfEarningsMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_cards
            mainButtonCopy = "Choose"
            laterCopy = "Keep earning! Let's go for $10"
            hasCloseButton = true
        }
    }

    fun getTenDollarsEarnedMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_cards
            mainButtonCopy = "CHOOSE"
            laterCopy = "Keep earning! Let's go for $15"
            hasCloseButton = true
        }
    }

    fun getFifteenDollarsEarnedMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_cards
            mainButtonCopy = "CHOOSE"
            laterCopy = "Keep earning! Let's go for $20"
            hasCloseButton = true
        }
    }

    /**
     * Sets no laterCopy, unlike the ten and fifteen dollar variants, so any laterCopy already on
     * the entity is kept.
     */
    fun getTwentyDollarsEarnedMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_cards
            mainButtonCopy = "CHOOSE"
            hasCloseButton = true
        }
    }

    /**
     * Sets no mainButtonCopy, so the button text comes from the entity as passed.
     * getAwardMilestone reuses the same illustration with different text.
     */
    fun getTenDollarsSentMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_achievement_congrats_10usd
            title = "Congrats!"
            subtitle = "We've just sent you $10!"
            hasCloseButton = true
        }
    }

    fun getAwardMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.illustrations_achievement_congrats_10usd
            title = "Success!"
            subtitle = "Your eGift card order has been placed"
            hasCloseButton = true
        }
    }

    /**
     * Builds a new entity rather than mutating one. Title and subtitle come from string resources,
     * and every constructor parameter not passed here keeps its MilestoneEntity default.
     */
    fun getExperienceUnlockedMilestone(context: Context): MilestoneEntity {
        val title = context.getString(R.string.congrats)
        val text = context.getString(R.string.unlocked_dialog_text)
        val type = MilestoneUtils.Types.LOCKED_EXP_UNLOCKED.value
        return MilestoneEntity(
            iconRes = R.drawable.ic_padlock_unlocked_fullcolor,
            title = title,
            subtitle = text,
            type = type
        )
    }

    fun getPointsMilestone(context: Context, points: Double): MilestoneEntity {
        // The title is the formatted number followed directly by pts; for example, a
        // formatCurrency result of 500 gives 500pts.
        val pointsText = String.format("%spts", UserUtils.formatCurrency(points))
        val text = context.getString(R.string.points_added)
        val type = MilestoneUtils.Types.POINTS_GAINED.value
        return MilestoneEntity(
            iconRes = R.drawable.ic_money_added,
            title = pointsText,
            subtitle = text,
            type = type
        )
    }

    /**
     * The feature and message milestones differ only in their icon.
     */
    fun getFeatureMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.ic_feature_milestone
            mainButtonCopy = "GOT IT!"
            hasCloseButton = true
        }
    }

    fun getMessageMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            iconRes = R.drawable.ic_message_milestone
            mainButtonCopy = "GOT IT!"
            hasCloseButton = true
        }
    }

    /**
     * Only laterCopy is set, so icon, title and main button text all come from the entity as
     * passed.
     */
    fun getProgramMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            laterCopy = "i'll do it later"
        }
    }

    fun getProgramEndMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            laterCopy = "Leave and forfeit gift card"
        }
    }

    /**
     * Only the main button text changes; every other field is left as the caller supplied it.
     */
    fun getProgramTransferMilestone(milestone: MilestoneEntity): MilestoneEntity {
        return milestone.apply {
            mainButtonCopy = "Got it"
        }
    }
}
