/*
 * Persists a first-launch flag in private preferences, which reads true until markAsCompleted
 * stores false.
 */
package com.cyretor.jianyin

import android.content.Context
import android.content.SharedPreferences

/**
 * 首次启动引导管理器
 */
class OnboardingManager(private val context: Context) {

    private val sharedPreferences by lazy {
        context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
    }

    /**
     * 判断是否为首次启动
     */
    fun isFirstLaunch(): Boolean {
        // An absent key returns the default true, so a fresh install counts as a first launch.
        return sharedPreferences.getBoolean("first_launch", true)
    }

    /**
     * 标记引导已完成
     */
    fun markAsCompleted() {
        sharedPreferences.edit().putBoolean("first_launch", false).apply()
    }
}
