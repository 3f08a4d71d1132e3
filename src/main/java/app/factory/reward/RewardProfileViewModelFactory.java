package app.factory.reward;

import com.code.app.view.main.reward.RewardProfileViewModel;

public final class RewardProfileViewModelFactory implements i3.a.b {
    public final i3.a.b<RewardManager> rewardAdManagerProvider;

    public RewardProfileViewModelFactory(i3.a.b<RewardManager> rewardAdManagerProvider) {
        this.rewardAdManagerProvider = rewardAdManagerProvider;
    }

    @Override
    public Object get() {
        // The manager is assigned after construction through f3.c.b.a, so the constructor runs
        // without it.
        RewardProfileViewModel obj = new RewardProfileViewModel();
        obj.rewardAdManager = f3.c.b.a(rewardAdManagerProvider);
        return obj;
    }
}
