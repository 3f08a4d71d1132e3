/*
 * Keeps the player's reward profile: it is read once from an encrypted file in app storage,
 * cached, and written back encrypted after every change. Timestamps of granted rewards are trimmed
 * to today and counted against the per-hour and per-day caps in rewardConfig before requestReward
 * turns to the rewarded-ad queue. With no ad ready, a loading dialog shows while the queue drains;
 * otherwise showAd loads the next network with a listener wrapping an AdShowCallback. grantReward
 * adds gems, records the time, saves, sets rewardReady and opens the congratulation screen.
 */
package app.factory.reward

import app.util.showAlertDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.code.app.view.main.reward.model.BuyItem
import com.code.app.view.main.reward.model.Reward
import com.code.app.view.main.reward.model.RewardConfig
import com.code.app.view.main.utils.AppAssetsManager
import com.code.data.utils.EncryptUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ads.AdManager
import app.config.AppConfigManager
import app.model.Marker
import app.ui.layout.LoadingDialog
import app.view.base.Navigator
import ad.display.control.AdQueueRunner
import ad.display.control.AdRewardListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.isActivityAlive
import app.logging.Timber
import unnamed.GiftBoxDialogConfigurer
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * The context supplies the files directory, the asset holder is cast to AppAssetsManager for the
 * two values handed to EncryptUtils, and the navigator places fragments over mainContentOver.
 */
class RewardManager @Inject constructor(
    internal val context: Context,
    val adManager: AdManager,
    private val gson: Gson,
    private val assets: Marker,
    private val navigator: Navigator
) {
    /**
     * Encrypted fallback list of buy items, decrypted by loadBuyItems whenever the remote config
     * has no rwdBis value.
     */
    private val defaultRewardData =
        "kr9r03O25lgywNi+0VgUiM8jBy/BnxXNu7N3T7eDIwj+2XzXfLk352hBMO5hg4ncgkURQxbQaNOr66qsQF/DsW/h7K7xqP7N2s3vlaJcbgRxQqtt28BQn26dSrh4+Wo0XV0XCxT2rnZweDy7hLbTvnsaIFEJs7fDF1sUwdiRAftzdwA6eXzr14r5l0w/q+cUahEjOTuow5RgrcVDNcBKKKuwYE8M/GdjRNc3V6nldoIpqqAouVkT1UVf3/QQSQ2q0+cvZzgd+gVg3UQYjgJ/x5i3d/deHoGWt1PUfLQfTOqWVuq0Px4a4wi9heyCYQobnPw5dcKpS8LvluibGsY6/MKSUOSyWoK91bZ9tJq79bBvz6OzSCCgjyRX+dMv1OAqdkpDgCvZJZytFIuk+Ibw+S2Y8h2McG6YxHJ4qQe9RuVNvhpv67QLLSOFp7bcP25X"
    val rewardKey = "98102j+jTfxp8+MIoy9n8CHtblc+yCLAveB5teGPvfw="

    /**
     * Null until the first getReward call; saveReward replaces it with the object it saved, so
     * later reads see that object.
     */
    private var cachedReward: Reward? = null
    // The loaded reward profile, read and changed by the redeem and save coroutines.
    internal val reward: Reward
        get() = getReward()
    /**
     * Supplies maxPerHour and maxPerDay to the limit checks; the default instance applies until
     * something assigns a new one.
     */
    var rewardConfig = RewardConfig()
    var rewardTag = ""

    /**
     * Set to true after each grant; RewardProfileFragment observes it to rebind the profile.
     */
    val rewardReady = MutableLiveData<Boolean>()

    /**
     * The first call reads the file and later calls return the same cached object, so changes made
     * to it are shared by every caller until saveReward writes them out.
     */
    fun getReward(): Reward {
        if (cachedReward == null) {
            cachedReward = loadReward()
        }
        return cachedReward!!
    }

    /**
     * Starts from an empty Reward, so a missing, unreadable or undecryptable file, or JSON that
     * parses to null, yields a fresh profile rather than an error.
     */
    internal fun loadReward(): Reward {
        var reward = Reward()
        val file = File(context.filesDir, "rw.so")
        if (file.exists()) {
            try {
                val encryptedData = file.readText()
                val rewardJson = EncryptUtils.decrypt(
                    encryptedData,
                    (assets as AppAssetsManager).getString("rwp"),
                    (assets as AppAssetsManager).getString("rws")
                )
                val loadedReward: Reward? = gson.fromJson(rewardJson, Reward::class.java)
                if (loadedReward != null) {
                    reward = loadedReward
                }
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
        // Drops timestamps from earlier days: a profile saved yesterday with three rewards loads
        // with an empty list, so both caps start again from zero.
        reward.todayRewards = ArrayList(todayRewardTimes(reward))
        return reward
    }

    /**
     * Trims the list, makes this object the cache, then writes it encrypted; a failure is only
     * logged, so the cache can hold changes the file lacks.
     */
    internal fun saveReward(reward: Reward) {
        reward.todayRewards = ArrayList(todayRewardTimes(reward))
        this.cachedReward = reward
        try {
            val json = gson.toJson(reward)
            val encryptedData = EncryptUtils.encrypt(
                json,
                (assets as AppAssetsManager).getString("rwp"),
                (assets as AppAssetsManager).getString("rws")
            )
            val file = File(context.filesDir, "rw.so")
            file.writeText(encryptedData)
        } catch (e: Throwable) {
            Timber.d(e)
        }

    }

    /**
     * DateUtils.isToday judges each timestamp in the device's default time zone.
     */
    fun todayRewardTimes(reward: Reward): List<Long> {
        return reward.todayRewards.filter { DateUtils.isToday(it) }
    }

    fun isDailyLimitReached(): Boolean {
        val reward = getReward()
        val listRewardToday = todayRewardTimes(reward)
        // With maxPerDay 5, the fifth reward today already reaches the limit, because the test is
        // >=.
        return listRewardToday.size >= rewardConfig.maxPerDay
    }

    fun isHourlyLimitReached(): Boolean {
        // Builds the current clock hour: at 14:37:12 startHour falls on 14:00 and endHour an hour
        // later, and only today's rewards inside that half-open range count.
        val mHourDate = Calendar.getInstance()
        mHourDate.time = Date(System.currentTimeMillis())
        mHourDate.set(Calendar.MINUTE, 0)
        mHourDate.set(Calendar.SECOND, 0)
        val startHour = mHourDate.time.time
        val endHour = startHour + DateUtils.HOUR_IN_MILLIS
        val reward = getReward()
        val listRewardToday = todayRewardTimes(reward)
        val listRewardHour = listRewardToday.sortedDescending().filter {
            it in startHour until endHour
        }
        return listRewardHour.size >= rewardConfig.maxPerHour
    }

    /**
     * Either cap blocks a new reward.
     */
    fun isLimitReached(): Boolean {
        return isHourlyLimitReached() || isDailyLimitReached()
    }

    /**
     * Shows the gift box dialog with the callback, or a no-op when it is null, and stamps
     * firstUsedAt on the first visit.
     */
    fun showInfo(activity: FragmentActivity, callback: (() -> Unit)?) {
        activity.showAlertDialog(
            configure = GiftBoxDialogSetup(callback ?: {})
        )
        val reward = getReward()
        if (reward.firstUsedAt == 0L) {
            reward.firstUsedAt = System.currentTimeMillis()
            // The save runs on the activity's lifecycle scope; the stamp is already in the cached
            // profile either way.
            activity.lifecycleScope.launch {
                saveReward(getReward())
            }
        }
    }

    /**
     * Creates the profile fragment by its class name through the manager's fragment factory and
     * shows it with empty arguments.
     */
    fun showProfileFragment(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val classLoader = Fragment::class.java.classLoader!!
        val fragment = fragmentManager.fragmentFactory.instantiate(
            classLoader,
            "app.factory.reward.RewardProfileFragment"
        )
        fragment.arguments = Bundle()
        navigator.showFragment(
            fragmentManager,
            fragment,
            R.id.mainContentOver
        )
    }

    /**
     * Returns quietly when the queue is empty or the activity is going away. Otherwise the next
     * network chosen by the queue's settings is loaded with a listener tied to that network's id;
     * errors while choosing or loading are only logged.
     */
    internal fun showAd(activity: FragmentActivity, adQueueRunner: AdQueueRunner) {
        if (!adQueueRunner.hasAds() || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Starts true and goes to AdShowCallback.
        val canCallback = AtomicBoolean()
        canCallback.set(true)
        val callback = AdShowCallback(this, canCallback, activity)
        try {
            val network = adQueueRunner.adQueue.nextAd(adQueueRunner.settings)
            if (network != null) {
                network.load(
                    activity, AdRewardListener(
                        adQueueRunner,
                        network.key.id,
                        callback
                    )
                )
            }
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }

    /**
     * The daily cap is checked before the hourly one, so when both are reached the daily dialog
     * shows. Then firstUsedAt is stamped on first use, and an ad is shown now or, with an empty
     * queue, a loading dialog opens while the queue drains.
     */
    fun requestReward(activity: FragmentActivity, callback: (() -> Unit)?) {
        //check over day
        if (isDailyLimitReached()) {
            activity.showAlertDialog(configure = GiftBoxDialogConfigurer.maxDayConfigurer)
            return
        }
        if (isHourlyLimitReached()) {
            activity.showAlertDialog(configure = GiftBoxDialogConfigurer.maxHourConfigurer)
            return
        }
        val reward = getReward()
        if (reward.firstUsedAt == 0L) {
            reward.firstUsedAt = System.currentTimeMillis()
            activity.lifecycleScope.launch {
                saveReward(getReward())
            }
        }
        // The cast expects the rewarded queue to be an AdQueueRunner; any other type throws
        // ClassCastException.
        val queueRunner = adManager.rewardedAdQueue().get() as AdQueueRunner
        if (!queueRunner.hasAds()) {
            // Shared with DismissDialogAction; the dialog's button acts only while the flag is
            // true and clears it, so the button acts at most once.
            val canCallback = AtomicBoolean()
            canCallback.set(true)
            LoadingDialog.show(
                activity,
                R.raw.gift_box,
                ImageView.ScaleType.FIT_CENTER,
                activity.getString(R.string.message_fetching_gift),
                true,
                activity.getString(R.string.btn_later),
                false
            ) {
                if (canCallback.getAndSet(false)) {
                    // With no callback, the button closes the whole activity.
                    if (callback == null) {
                        activity.finish()
                    } else {
                        callback()
                    }
                }
            }
            val dismissDialogAction = DismissDialogAction(
                queueRunner,
                canCallback,
                this,
                activity,
                callback
            )
            // Hands the queue DismissDialogAction as its handler and returns without showing an ad
            // here.
            queueRunner.drainQueue(dismissDialogAction)
            return
        }
        showAd(activity, queueRunner)
    }

    fun loadBuyItems(): List<BuyItem> {
        // The remote rwdBis string wins; the built-in fallback applies only when it is null. It is
        // decrypted with the same asset values as the profile and parsed as a list, and any
        // failure logs and returns an empty list.
        val rewardConfig =
            AppConfigManager.currentOrDefault().rwdBis ?: defaultRewardData
        try {
            val encryptedData = rewardConfig
            val rewardJson = EncryptUtils.decrypt(
                encryptedData,
                (assets as AppAssetsManager).getString("rwp"),
                (assets as AppAssetsManager).getString("rws")
            )
            val type = object : TypeToken<List<BuyItem>>() {}.type
            return gson.fromJson(rewardJson, type)
        } catch (e: Throwable) {
            Timber.d(e)
        }
        return emptyList()
    }

    /**
     * Grants the reward a rewarded ad earned: the gems are added and the time is recorded (the
     * hourly and daily limits count it), the profile is saved and refreshed, and the congratulation
     * screen is shown.
     */
    suspend fun grantReward(activity: FragmentActivity, adSourceName: String, amount: Int) {
        // Runs on Dispatchers.Default and locks the profile object, so two grants at once do not
        // interleave; 50 gems on a balance of 120 give 170 and add one timestamp toward both caps.
        withContext(Dispatchers.Default) {
            val reward = getReward()
            synchronized(reward) {
                val now = System.currentTimeMillis()
                reward.gems += amount
                reward.lastEarningAt = now
                reward.todayRewards.add(now)
                saveReward(reward)
            }
        }
        Timber.debug("Reward granted from $adSourceName: $amount")
        // Set after withContext returns to the caller's context; LiveData requires value to be set
        // on the main thread.
        rewardReady.value = true
        // The congratulation screen opens only if the activity is still alive after the background
        // save.
        if (isActivityAlive(activity)) {
            showCongratulation(activity)
        }
    }

    /**
     * Opens CongratulationFragment by class name in the same way as the profile screen.
     */
    fun showCongratulation(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.fragmentFactory.instantiate(
            Fragment::class.java.classLoader!!,
            CongratulationFragment::class.java.name
        )
        fragment.arguments = Bundle()
        navigator.showFragment(fragmentManager, fragment, R.id.mainContentOver)
    }

}
