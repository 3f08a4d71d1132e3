/*
 * Creates a RewardProfileViewModel per get() whose RewardManager is fetched only when the view
 * model first reads its Lazy field.
 */
package app.factory.reward;

import com.code.app.view.main.reward.RewardProfileViewModel;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class RewardProfileViewModelFactory implements Provider {
    /**
     * Kept as a provider so each view model gets its own Lazy wrapper.
     */
    public final Provider<RewardManager> rewardAdManagerProvider;

    public RewardProfileViewModelFactory(Provider<RewardManager> rewardAdManagerProvider) {
        this.rewardAdManagerProvider = rewardAdManagerProvider;
    }

    @Override
    public Object get() {
        // The manager is assigned after construction through DoubleCheck.lazy, so the constructor runs
        // without it.
        RewardProfileViewModel obj = new RewardProfileViewModel();
        obj.rewardAdManager = DoubleCheck.lazy(rewardAdManagerProvider);
        return obj;
    }
}
