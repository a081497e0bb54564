/*
 * Declares two course-session launch methods with empty default bodies. An implementer can
 * override only the one it needs, and calling a method it did not override does nothing.
 */
package app.proto

import android.app.Activity

open interface CourseSessionLauncher {
    open fun launchSession(context: Activity,avatar: String,name: String,id: kotlin.Long,amount: kotlin.Double,beginTime: String,endTime: String,firstAmount: kotlin.Double,secondAmount: kotlin.Double,firstCount: kotlin.Int,secondCount: kotlin.Int,time: kotlin.Long,flag: kotlin.Boolean){
    }

    /**
     * Unlike launchSession, this takes three type, amount and limit groups and a single count, in
     * place of two amounts and two counts.
     */
    open fun launchSessionWithOptions(context: Activity,avatar: String,name: String,id: kotlin.Long,amount: kotlin.Double,beginTime: String,endTime: String,firstType: kotlin.Int,firstAmount: kotlin.Double,firstLimit: kotlin.Double,secondType: kotlin.Int,secondAmount: kotlin.Double,secondLimit: kotlin.Double,thirdType: kotlin.Int,thirdAmount: kotlin.Double,thirdLimit: kotlin.Double,count: kotlin.Int,time: kotlin.Long,flag: kotlin.Boolean){
    }
}
