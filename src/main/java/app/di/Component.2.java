package app.di;

import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.avatar.AvatarActivity;
import com.dramerex.android.feature.avatar.AvatarPresenter;
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment;
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter;
import com.dramerex.android.feature.community.topic.TopicPresenter;
import com.dramerex.android.feature.creator.FansRewardsFragment;
import com.dramerex.android.feature.creator.FansRewardsPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter;
import com.dramerex.android.feature.explore.voice.VoiceChatFragment;
import com.dramerex.android.feature.explore.voice.VoiceChatPresenter;
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment;
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter;
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment;
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStylePresenter;
import com.dramerex.android.feature.immediately.ImmediatelyFragment;
import com.dramerex.android.feature.immediately.ImmediatelyPresenter;
import com.dramerex.android.feature.level.dress.background.CatBackgroundFragment;
import com.dramerex.android.feature.level.dress.background.CatBackgroundPresenter;
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment;
import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.list.FriendListFragment;
import com.dramerex.android.feature.level.list.FriendListPresenter;
import com.dramerex.android.feature.level.taskcenter.level.UserLevelFragment;
import com.dramerex.android.feature.level.taskcenter.level.UserLevelPresenter;
import com.dramerex.android.feature.level.taskcenter.task.UserTaskFragment;
import com.dramerex.android.feature.level.taskcenter.task.UserTaskPresenter;
import com.dramerex.android.feature.live.LiveFragment;
import com.dramerex.android.feature.live.LivePresenter;
import com.dramerex.android.feature.live.livelist.LiveListFragment;
import com.dramerex.android.feature.live.livelist.LiveListPresenter;
import com.dramerex.android.feature.me.MeFragment;
import com.dramerex.android.feature.me.MePresenter;
import com.dramerex.android.feature.merchant.customer.CustomerManagementFragment;
import com.dramerex.android.feature.merchant.customer.CustomerManagementPresenter;
import com.dramerex.android.feature.order.friend.ChooseFriendFragment;
import com.dramerex.android.feature.order.friend.ChooseFriendPresenter;
import com.dramerex.android.feature.profile.UserTopicFragment;
import com.dramerex.android.feature.profile.service.SkillProfileFragment;
import com.dramerex.android.feature.profile.service.SkillProfilePresenter;
import com.dramerex.android.feature.profile.service.UserSkillsFragment;
import com.dramerex.android.feature.profile.service.UserSkillsPresenter;
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyFragment;
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyPresenter;
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment;
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkPresenter;
import com.dramerex.android.feature.rank.RankingFragment;
import com.dramerex.android.feature.rank.RankingListPresenter;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.register.basic.BasicInfoPresenter;
import app.account.CatApi;
import app.account.CommentApi;
import app.account.ContentCheckApi;
import app.account.ImOrderApi;
import app.account.MeetApi;
import app.account.MerchantApi;
import app.account.OrderApi;
import app.account.PromotionApi;
import app.account.RoomApi;
import app.account.SkillApi;
import app.account.TopicApi;
import app.account.UserApi;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

// Dagger component that wires activities and fragments to their presenters.
public final class Component implements AndroidInjector {
    public final Component appComponent = this;
    /**
     * Field initializers run top to bottom, and each provider built here receives this component
     * while later fields, including every API provider below, are still null. A provider
     * constructor that reads those fields would see null.
     */
    public Provider<Object> accountProvider = new AccountProvider(this);
    public Provider<Object> accountFactory = new AccountFactoryProvider(this);
    public Provider<Object> albumActivityInjectorProvider = new AlbumActivityInjectorProvider(this);
    public Provider<Object> bindActivityBuilderProvider = new BindActivityBuilderProvider(this);
    public Provider<Object> albumFactory = new AlbumFactoryProvider(this);
    public Provider<Object> avatarActivityInjectorProvider = new AvatarActivityInjectorProvider(this);
    public Provider<Object> avatarActivityBuilderProvider = new AvatarActivityBuilderProvider(this);
    public Provider<Object> avatarFactory = new AvatarFactoryProvider(this);
    public Provider<Object> basicInfoActivityBuilderProvider = new BasicInfoActivityBuilderProvider(this);
    public Provider<Object> bindFactory = new BindFactoryProvider(this);
    public Provider<Object> chooseGameActivityProvider = new ChooseGameActivityProvider(this);
    public Provider<Object> imageLoaderProvider = new ImageLoaderProvider(this);
    public Provider<Object> backgroundProvider = new BackgroundProvider(this);
    public Provider<Object> enterRoomActivityBuilderProvider = new EnterRoomActivityBuilderProvider(this);
    /**
     * These API providers have no initializer and start null. Each must be assigned before any
     * inject that calls get() on it, or that call throws NullPointerException. Field names do not
     * follow their types: albumRepository holds ContentCheckApi, skillRepository holds
     * MerchantApi, epalRepository holds SkillApi, topicRepository holds ImOrderApi, and
     * linkRepositoryProvider holds OrderApi. When wiring a new presenter, choose a field by its
     * type parameter.
     */
    public Provider<UserApi> userRepository;
    public Provider<ContentCheckApi> albumRepository;
    public Provider<RoomApi> blockRepository;
    public Provider<ImOrderApi> topicRepository;
    public Provider<MerchantApi> skillRepository;
    public Provider<CatApi> browserRepositoryProvider;
    public Provider<MeetApi> basicInfoStore;
    public Provider<SkillApi> epalRepository;
    public Provider<TopicApi> communityRepository;
    public Provider<OrderApi> linkRepositoryProvider;
    public Provider<CommentApi> commentRepository;
    public Provider<PromotionApi> promotionFreeRepository;

    // The last constructor parameter only marks the generated access path and is never read.
    public static final class AlbumActivityInjector implements AndroidInjector {
        public final Component component;
        public final AlbumActivity albumActivity;

        public AlbumActivityInjector(Component component, AlbumActivity albumActivity, AccountProvider marker) {
            this.component = component;
            this.albumActivity = albumActivity;
        }

        /**
         * The presenter's view is the activity captured by the constructor, while androidInjector
         * and presenter are written to the argument passed here. Pass the same activity the
         * injector was built for, or the presenter will drive a different view. Any argument that
         * is not an AlbumActivity throws ClassCastException at the cast.
         */
        @Override
        public void inject(Object instance) {
            AlbumActivity activity = (AlbumActivity) instance;
            activity.androidInjector = component.activityInjector();
            AlbumPresenter presenter = new AlbumPresenter();
            presenter.view = albumActivity;
            presenter.albumService = component.albumStore.get();
            // ossService takes the ContentCheckApi provider, the same one the avatar and team room
            // lifestyle presenters get as ossService.
            presenter.ossService = component.albumRepository.get();
            // Assigned only after view and both services are set, so the activity never holds a
            // partly wired presenter. Each inject builds a new presenter, so a second call
            // replaces the first one on the activity.
            activity.presenter = presenter;
        }
    }

    /**
     * Follows the same per-instance rule as the album injector: view is the activity given to the
     * constructor, not the one passed to inject.
     */
    public static final class AvatarActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final AvatarActivity avatarActivity;

        public AvatarActivitySubcomponent(Component component, AvatarActivity avatarActivity, AccountProvider marker) {
            this.component = component;
            this.avatarActivity = avatarActivity;
        }

        /**
         * This needs both the UserApi and ContentCheckApi providers to be assigned before it runs.
         */
        @Override
        public void inject(Object instance) {
            AvatarActivity activity = (AvatarActivity) instance;
            activity.androidInjector = component.activityInjector();
            AvatarPresenter presenter = new AvatarPresenter();
            presenter.view = avatarActivity;
            presenter.userService = component.userRepository.get();
            presenter.ossService = component.albumRepository.get();
            activity.presenter = presenter;
        }
    }

    public static final class BasicInfoInjector implements AndroidInjector {
        public final Component component;
        public final BasicInfoActivity basicInfoActivity;

        public BasicInfoInjector(Component component, BasicInfoActivity basicInfoActivity, AccountProvider marker) {
            this.component = component;
            this.basicInfoActivity = basicInfoActivity;
        }

        /**
         * Here userService is set before view. The order between presenter fields does not matter
         * here; what matters is that all of them precede the final assignment to
         * activity.presenter.
         */
        @Override
        public void inject(Object instance) {
            BasicInfoActivity activity = (BasicInfoActivity) instance;
            activity.androidInjector = component.activityInjector();
            BasicInfoPresenter presenter = new BasicInfoPresenter();
            presenter.userService = component.userRepository.get();
            presenter.view = basicInfoActivity;
            // Requested from the provider but not handed to the presenter.
            MeetApi meetApi = component.basicInfoStore.get();
            presenter.service = component.blacklistStore.get();
            activity.presenter = presenter;
        }
    }

    public static final class BlockedFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final BlockedFragment blockedFragment;

        public BlockedFragmentSubcomponent(Component component, BlockedFragment blockedFragment, AccountProvider marker) {
            this.component = component;
            this.blockedFragment = blockedFragment;
        }

        @Override
        public void inject(Object instance) {
            BlockedFragment fragment = (BlockedFragment) instance;
            fragment.androidInjector = component.activityInjector();
            BlockedPresenter presenter = new BlockedPresenter();
            presenter.view = blockedFragment;
            presenter.roomService = component.blockRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Each create call returns a new injector bound to that one activity. The constructor drops
     * its marker argument and keeps only the component.
     */
    public static final class EnergyFeedActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public EnergyFeedActivitySubcomponentFactory(Component component, AccountProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // Any argument that is not an EnergyFeedActivity throws ClassCastException here,
            // before an injector is built.
            EnergyFeedActivity activity = (EnergyFeedActivity) instance;
            return new EnergyFeedActivitySubcomponent(component, activity, null);
        }
    }

    /**
     * This has the same shape as the EnergyFeed factory: one new AccountActivityInjector per
     * AccountActivity, and ClassCastException for any other argument.
     */
    public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AccountActivitySubcomponentFactory(Component component, AccountProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AccountActivity activity = (AccountActivity) instance;
            return new AccountActivityInjector(component, activity, null);
        }
    }

    /**
     * The presenter needs three API providers: SkillApi from epalRepository, MerchantApi from
     * skillRepository and CommentApi from commentRepository. All three must be assigned before a
     * SkillProfileFragment is injected.
     */
    public static final class SkillProfileFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final SkillProfileFragment skillProfileFragment;

        public SkillProfileFragmentSubcomponent(Component component, SkillProfileFragment skillProfileFragment, AccountProvider marker) {
            this.component = component;
            this.skillProfileFragment = skillProfileFragment;
        }

        @Override
        public void inject(Object instance) {
            SkillProfileFragment fragment = (SkillProfileFragment) instance;
            fragment.androidInjector = component.activityInjector();
            SkillProfilePresenter presenter = new SkillProfilePresenter();
            presenter.view = skillProfileFragment;
            presenter.skillService = component.epalRepository.get();
            presenter.merchantService = component.skillRepository.get();
            presenter.commentService = component.commentRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class UserSkillsFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserSkillsFragment userSkillsFragment;

        public UserSkillsFragmentSubcomponent(Component component, UserSkillsFragment userSkillsFragment, AccountProvider marker) {
            this.component = component;
            this.userSkillsFragment = userSkillsFragment;
        }

        @Override
        public void inject(Object instance) {
            UserSkillsFragment fragment = (UserSkillsFragment) instance;
            fragment.androidInjector = component.activityInjector();
            UserSkillsPresenter presenter = new UserSkillsPresenter();
            // Requested from the provider but not handed to the presenter.
            SkillApi skillApi = component.epalRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * topicService is fed from communityRepository, which holds TopicApi. The topic and topic
     * comment presenters get the same provider.
     */
    public static final class ImmediatelyFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final ImmediatelyFragment immediatelyFragment;

        public ImmediatelyFragmentSubcomponent(Component component, ImmediatelyFragment immediatelyFragment, AccountProvider marker) {
            this.component = component;
            this.immediatelyFragment = immediatelyFragment;
        }

        @Override
        public void inject(Object instance) {
            ImmediatelyFragment fragment = (ImmediatelyFragment) instance;
            fragment.androidInjector = component.activityInjector();
            ImmediatelyPresenter presenter = new ImmediatelyPresenter();
            presenter.view = immediatelyFragment;
            presenter.topicService = component.communityRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * The lifestyle presenter needs RoomApi and ContentCheckApi, so both providers must be
     * assigned before injection.
     */
    public static final class EllaVioLifeStyleFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final EllaVioLifeStyleFragment ellaVioLifeStyleFragment;

        public EllaVioLifeStyleFragmentSubcomponent(Component component, EllaVioLifeStyleFragment ellaVioLifeStyleFragment, AccountProvider marker) {
            this.component = component;
            this.ellaVioLifeStyleFragment = ellaVioLifeStyleFragment;
        }

        @Override
        public void inject(Object instance) {
            EllaVioLifeStyleFragment fragment = (EllaVioLifeStyleFragment) instance;
            fragment.androidInjector = component.activityInjector();
            EllaVioLifeStylePresenter presenter = new EllaVioLifeStylePresenter();
            presenter.view = ellaVioLifeStyleFragment;
            presenter.roomService = component.blockRepository.get();
            presenter.ossService = component.albumRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * This shares the RoomApi provider with the voice chat, blocked and lifestyle presenters. It
     * is the only injector here that hands the MeetApi from basicInfoStore to a presenter.
     */
    public static final class EllaVioFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final EllaVioFragment ellaVioFragment;

        public EllaVioFragmentSubcomponent(Component component, EllaVioFragment ellaVioFragment, AccountProvider marker) {
            this.component = component;
            this.ellaVioFragment = ellaVioFragment;
        }

        @Override
        public void inject(Object instance) {
            EllaVioFragment fragment = (EllaVioFragment) instance;
            fragment.androidInjector = component.activityInjector();
            EllaVioPresenter presenter = new EllaVioPresenter();
            presenter.view = ellaVioFragment;
            presenter.roomService = component.blockRepository.get();
            presenter.meetService = component.basicInfoStore.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * The background and skin presenters both take CatApi from browserRepositoryProvider, as do
     * the friend list and me presenters.
     */
    public static final class CatBackgroundFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CatBackgroundFragment catBackgroundFragment;

        public CatBackgroundFragmentSubcomponent(Component component, CatBackgroundFragment catBackgroundFragment, AccountProvider marker) {
            this.component = component;
            this.catBackgroundFragment = catBackgroundFragment;
        }

        @Override
        public void inject(Object instance) {
            CatBackgroundFragment fragment = (CatBackgroundFragment) instance;
            fragment.androidInjector = component.activityInjector();
            CatBackgroundPresenter presenter = new CatBackgroundPresenter();
            presenter.view = catBackgroundFragment;
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    public static final class CatSkinFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CatSkinFragment catSkinFragment;

        public CatSkinFragmentSubcomponent(Component component, CatSkinFragment catSkinFragment, AccountProvider marker) {
            this.component = component;
            this.catSkinFragment = catSkinFragment;
        }

        @Override
        public void inject(Object instance) {
            CatSkinFragment fragment = (CatSkinFragment) instance;
            fragment.androidInjector = component.activityInjector();
            CatSkinPresenter presenter = new CatSkinPresenter();
            presenter.view = catSkinFragment;
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    public static final class VoiceChatFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final VoiceChatFragment voiceChatFragment;

        public VoiceChatFragmentSubcomponent(Component component, VoiceChatFragment voiceChatFragment, AccountProvider marker) {
            this.component = component;
            this.voiceChatFragment = voiceChatFragment;
        }

        @Override
        public void inject(Object instance) {
            VoiceChatFragment fragment = (VoiceChatFragment) instance;
            fragment.androidInjector = component.activityInjector();
            VoiceChatPresenter presenter = new VoiceChatPresenter();
            presenter.view = voiceChatFragment;
            presenter.roomService = component.blockRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class ChooseFriendFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final ChooseFriendFragment chooseFriendFragment;

        public ChooseFriendFragmentSubcomponent(Component component, ChooseFriendFragment chooseFriendFragment, AccountProvider marker) {
            this.component = component;
            this.chooseFriendFragment = chooseFriendFragment;
        }

        @Override
        public void inject(Object instance) {
            ChooseFriendFragment fragment = (ChooseFriendFragment) instance;
            fragment.androidInjector = component.activityInjector();
            ChooseFriendPresenter presenter = new ChooseFriendPresenter();
            presenter.view = chooseFriendFragment;
            presenter.userService = component.userRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class FriendListFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final FriendListFragment friendListFragment;

        public FriendListFragmentSubcomponent(Component component, FriendListFragment friendListFragment, AccountProvider marker) {
            this.component = component;
            this.friendListFragment = friendListFragment;
        }

        @Override
        public void inject(Object instance) {
            FriendListFragment fragment = (FriendListFragment) instance;
            fragment.androidInjector = component.activityInjector();
            FriendListPresenter presenter = new FriendListPresenter();
            presenter.view = friendListFragment;
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * RankingListPresenter gets its orderService from linkRepositoryProvider, which holds
     * OrderApi. The me presenter receives the same provider.
     */
    public static final class RankingFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final RankingFragment rankingFragment;

        public RankingFragmentSubcomponent(Component component, RankingFragment rankingFragment, AccountProvider marker) {
            this.component = component;
            this.rankingFragment = rankingFragment;
        }

        @Override
        public void inject(Object instance) {
            RankingFragment fragment = (RankingFragment) instance;
            fragment.androidInjector = component.activityInjector();
            RankingListPresenter presenter = new RankingListPresenter();
            presenter.view = rankingFragment;
            presenter.orderService = component.linkRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * The user level and user task presenters differ only in type. Both take the UserApi provider
     * as userService.
     */
    public static final class UserLevelFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserLevelFragment userLevelFragment;

        public UserLevelFragmentSubcomponent(Component component, UserLevelFragment userLevelFragment, AccountProvider marker) {
            this.component = component;
            this.userLevelFragment = userLevelFragment;
        }

        @Override
        public void inject(Object instance) {
            UserLevelFragment fragment = (UserLevelFragment) instance;
            fragment.androidInjector = component.activityInjector();
            UserLevelPresenter presenter = new UserLevelPresenter();
            presenter.view = userLevelFragment;
            presenter.userService = component.userRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class UserTaskFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserTaskFragment userTaskFragment;

        public UserTaskFragmentSubcomponent(Component component, UserTaskFragment userTaskFragment, AccountProvider marker) {
            this.component = component;
            this.userTaskFragment = userTaskFragment;
        }

        @Override
        public void inject(Object instance) {
            UserTaskFragment fragment = (UserTaskFragment) instance;
            fragment.androidInjector = component.activityInjector();
            UserTaskPresenter presenter = new UserTaskPresenter();
            presenter.view = userTaskFragment;
            presenter.userService = component.userRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * The fragment type and the presenter type differ here: a UserTopicFragment is wired to a
     * TopicPresenter.
     */
    public static final class UserTopicFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserTopicFragment userTopicFragment;

        public UserTopicFragmentSubcomponent(Component component, UserTopicFragment userTopicFragment, AccountProvider marker) {
            this.component = component;
            this.userTopicFragment = userTopicFragment;
        }

        @Override
        public void inject(Object instance) {
            UserTopicFragment fragment = (UserTopicFragment) instance;
            fragment.androidInjector = component.activityInjector();
            TopicPresenter presenter = new TopicPresenter();
            presenter.view = userTopicFragment;
            presenter.topicService = component.communityRepository.get();
            // Requested from the provider but not handed to the presenter.
            UserApi userApi = component.userRepository.get();
            // imOrderService comes from topicRepository, which holds ImOrderApi. The TopicApi is
            // the communityRepository value assigned above.
            presenter.imOrderService = component.topicRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class TopicCommentFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final TopicCommentFragment topicCommentFragment;

        public TopicCommentFragmentSubcomponent(Component component, TopicCommentFragment topicCommentFragment, AccountProvider marker) {
            this.component = component;
            this.topicCommentFragment = topicCommentFragment;
        }

        @Override
        public void inject(Object instance) {
            TopicCommentFragment fragment = (TopicCommentFragment) instance;
            fragment.androidInjector = component.activityInjector();
            TopicCommentPresenter presenter = new TopicCommentPresenter();
            presenter.view = topicCommentFragment;
            presenter.topicService = component.communityRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * merchantService is the MerchantApi held by skillRepository, the same provider the skill
     * profile and me presenters use.
     */
    public static final class CustomerManagementFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CustomerManagementFragment customerManagementFragment;

        public CustomerManagementFragmentSubcomponent(Component component, CustomerManagementFragment customerManagementFragment, AccountProvider marker) {
            this.component = component;
            this.customerManagementFragment = customerManagementFragment;
        }

        @Override
        public void inject(Object instance) {
            CustomerManagementFragment fragment = (CustomerManagementFragment) instance;
            fragment.androidInjector = component.activityInjector();
            CustomerManagementPresenter presenter = new CustomerManagementPresenter();
            presenter.view = customerManagementFragment;
            presenter.merchantService = component.skillRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * LiveListPresenter takes the PromotionApi provider. So do the promotions link, promotions buy
     * and fans rewards presenters.
     */
    public static final class LiveListFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final LiveListFragment liveListFragment;

        public LiveListFragmentSubcomponent(Component component, LiveListFragment liveListFragment, AccountProvider marker) {
            this.component = component;
            this.liveListFragment = liveListFragment;
        }

        @Override
        public void inject(Object instance) {
            LiveListFragment fragment = (LiveListFragment) instance;
            fragment.androidInjector = component.activityInjector();
            LiveListPresenter presenter = new LiveListPresenter();
            presenter.view = liveListFragment;
            presenter.promotionService = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class LiveFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final LiveFragment liveFragment;

        public LiveFragmentSubcomponent(Component component, LiveFragment liveFragment, AccountProvider marker) {
            this.component = component;
            this.liveFragment = liveFragment;
        }

        @Override
        public void inject(Object instance) {
            LiveFragment fragment = (LiveFragment) instance;
            fragment.androidInjector = component.activityInjector();
            LivePresenter presenter = new LivePresenter();
            // Requested from the provider but not handed to the presenter.
            PromotionApi promotionApi = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * This is the widest wiring in the component. UserApi, SkillApi, OrderApi, MerchantApi and
     * CatApi are all read, so each of those five providers must be assigned before a MeFragment is
     * injected.
     */
    public static final class MeFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final MeFragment meFragment;

        public MeFragmentSubcomponent(Component component, MeFragment meFragment, AccountProvider marker) {
            this.component = component;
            this.meFragment = meFragment;
        }

        @Override
        public void inject(Object instance) {
            MeFragment fragment = (MeFragment) instance;
            fragment.androidInjector = component.activityInjector();
            MePresenter presenter = new MePresenter();
            // userService is set before view. No presenter field depends on another, so only the
            // final fragment.presenter assignment has a required position.
            presenter.userService = component.userRepository.get();
            presenter.view = meFragment;
            // Requested from the provider but not handed to the presenter.
            SkillApi skillApi = component.epalRepository.get();
            presenter.orderService = component.linkRepositoryProvider.get();
            presenter.merchantService = component.skillRepository.get();
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * The promotions link, promotions buy and fans rewards injectors are identical apart from
     * their types. Each wires one view and one PromotionApi.
     */
    public static final class PromotionsLinkFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final PromotionsLinkFragment promotionsLinkFragment;

        public PromotionsLinkFragmentSubcomponent(Component component, PromotionsLinkFragment promotionsLinkFragment, AccountProvider marker) {
            this.component = component;
            this.promotionsLinkFragment = promotionsLinkFragment;
        }

        @Override
        public void inject(Object instance) {
            PromotionsLinkFragment fragment = (PromotionsLinkFragment) instance;
            fragment.androidInjector = component.activityInjector();
            PromotionsLinkPresenter presenter = new PromotionsLinkPresenter();
            presenter.view = promotionsLinkFragment;
            presenter.promotionService = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class PromotionsBuyFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final PromotionsBuyFragment promotionsBuyFragment;

        public PromotionsBuyFragmentSubcomponent(Component component, PromotionsBuyFragment promotionsBuyFragment, AccountProvider marker) {
            this.component = component;
            this.promotionsBuyFragment = promotionsBuyFragment;
        }

        @Override
        public void inject(Object instance) {
            PromotionsBuyFragment fragment = (PromotionsBuyFragment) instance;
            fragment.androidInjector = component.activityInjector();
            PromotionsBuyPresenter presenter = new PromotionsBuyPresenter();
            presenter.view = promotionsBuyFragment;
            presenter.promotionService = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    public static final class FansRewardsFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final FansRewardsFragment fansRewardsFragment;

        public FansRewardsFragmentSubcomponent(Component component, FansRewardsFragment fansRewardsFragment, AccountProvider marker) {
            this.component = component;
            this.fansRewardsFragment = fansRewardsFragment;
        }

        @Override
        public void inject(Object instance) {
            FansRewardsFragment fragment = (FansRewardsFragment) instance;
            fragment.androidInjector = component.activityInjector();
            FansRewardsPresenter presenter = new FansRewardsPresenter();
            presenter.view = fansRewardsFragment;
            presenter.promotionService = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }
}
