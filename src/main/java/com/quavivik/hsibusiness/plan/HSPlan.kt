package com.quavivik.hsibusiness.plan

import java.io.Serializable

/**
 * description:老版 学习计划 实体
 */
class HSPlan : Serializable {
    //累计天数
    var totalDays = 0
    //连续天数
    var totalRecentContinueDays = 0
    //最大连续天数
    var totalMaxContinueDays = 0
    //奖励页url
    var rewardUrl: String = ""
}
