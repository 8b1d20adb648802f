package app.di;

import app.account.UserApi;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.album.AlbumFragment;
import com.dramerex.android.feature.browser.BrowserActivity;
import com.dramerex.android.feature.community.CommunityFragment;
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment;
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter;
import com.dramerex.android.feature.community.discover.TopicStaggeredListFragment;
import com.dramerex.android.feature.community.following.FollowingFragment;
import com.dramerex.android.feature.community.topic.TopicPresenter;
import com.dramerex.android.feature.coupon.CouponsFragment;
import com.dramerex.android.feature.creator.FansRewardsFragment;
import com.dramerex.android.feature.creator.LinkTwitchActivity;
import com.dramerex.android.feature.epal.EpalFragment;
import com.dramerex.android.feature.explore.voice.team.background.RoomBackgroundActivity;
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity;
import com.dramerex.android.feature.follow.FollowFragment;
import com.dramerex.android.feature.games.card.GameCardManagerActivity;
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelActivity;
import com.dramerex.android.feature.immediately.post.ImmediatelyPostActivity;
import com.dramerex.android.feature.level.dress.CatDressActivity;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.lottery.CatLotteryActivity;
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity;
import com.dramerex.android.feature.level.taskcenter.level.UserLevelFragment;
import com.dramerex.android.feature.level.taskcenter.level.UserLevelPresenter;
import com.dramerex.android.feature.level.taskcenter.task.UserTaskFragment;
import com.dramerex.android.feature.level.taskcenter.task.UserTaskPresenter;
import com.dramerex.android.feature.live.LiveFragment;
import com.dramerex.android.feature.live.livelist.LiveListFragment;
import com.dramerex.android.feature.live.livelist.LiveListPresenter;
import com.dramerex.android.feature.me.MeFragment;
import com.dramerex.android.feature.merchant.customer.CustomerManagementFragment;
import com.dramerex.android.feature.merchant.customer.CustomerManagementPresenter;
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity;
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity;
import com.dramerex.android.feature.message.MessageFragment;
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment;
import com.dramerex.android.feature.message.detail.game.IMGameFragment;
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment;
import com.dramerex.android.feature.order.OrdersFragment;
import com.dramerex.android.feature.profile.UserTopicFragment;
import com.dramerex.android.feature.profile.honor.HonorActivity;
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyFragment;
import com.dramerex.android.feature.promotion.discount.PromotionsFragment;
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment;
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment;
import com.dramerex.android.feature.setting.im.RenreTroSettingActivity;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

// Dependency injection component: providers for the screen injector factories, and the
// factories and injectors that wire presenters and repositories into the app's screens.
public final class Component implements AndroidInjector {
  /**
   * Each provider is handed this component as it is built. Field initializers run in declaration
   * order, before any code in a constructor body of this class. A provider that reads component
   * state at construction time therefore sees only fields set above it.
   */
  public Provider<Object> alphaFactoryProvider = new AlphaFactoryProvider(this);
  public Provider<Object> betaFactoryProvider = new BetaFactoryProvider(this);
  public Provider<Object> gammaFactoryProvider = new GammaFactoryProvider(this);
  public Provider<Object> deltaFactoryProvider = new DeltaFactoryProvider(this);
  public Provider<Object> epsilonFactoryProvider = new EpsilonFactoryProvider(this);
  public Provider<Object> zetaFactoryProvider = new ZetaFactoryProvider(this);
  public Provider<Object> etaFactoryProvider = new EtaFactoryProvider(this);
  public Provider<Object> thetaFactoryProvider = new ThetaFactoryProvider(this);
  public Provider<Object> iotaFactoryProvider = new IotaFactoryProvider(this);
  /**
   * These ten provider fields are public and mutable. Replacing one after startup changes what
   * later lookups receive, but not injectors that were already made.
   */
  public Provider<Object> kappaFactoryProvider = new KappaFactoryProvider(this);

  /**
   * Builds a user-level screen's presenter. The instance holds the fragment passed to its factory,
   * and inject wires that same fragment into the presenter as its view.
   */
  public static final class UserLevelFragmentSubcomponentImpl implements AndroidInjector {
    public final Component component;
    public final UserLevelFragment fragment;

    /**
     * The factories in this class always pass null for the marker. Only the component and the
     * fragment are stored.
     */
    public UserLevelFragmentSubcomponentImpl(Component component, UserLevelFragment fragment, ConstructorMarker marker) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
      // A cast to the concrete fragment type. Passing any other object throws ClassCastException
      // before any field is touched.
      UserLevelFragment target = (UserLevelFragment) instance;
      // The fragment receives the component's activity injector rather than one built by this
      // subcomponent, so anything the fragment injects later resolves through the component.
      target.androidInjector = component.activityInjector();
      // Every inject call builds a new presenter. Injecting the same fragment twice replaces its
      // presenter, and the earlier presenter keeps its own view reference.
      UserLevelPresenter presenter = new UserLevelPresenter();
      // The view is the fragment captured when this subcomponent was created, not the instance
      // passed to inject. The two match only when the same fragment object is used for both steps,
      // so one subcomponent must not be used to inject a different fragment.
      presenter.view = fragment;
      // The repository is read from the component's provider at injection time. Whether screens
      // share one instance depends on how that provider is scoped.
      presenter.repository = component.userRepository.get();
      // The presenter is stored on the fragment only after its view and repository are set, so the
      // fragment never holds a presenter with those fields empty.
      target.presenter = presenter;
    }
  }

  /**
   * Builds a user-task screen's presenter. It follows the same wiring rules as the user-level
   * subcomponent: the view is the captured fragment, and a new presenter is made on each inject
   * call.
   */
  public static final class UserTaskFragmentSubcomponentImpl implements AndroidInjector {
    public final Component component;
    public final UserTaskFragment fragment;

    public UserTaskFragmentSubcomponentImpl(Component component, UserTaskFragment fragment, ConstructorMarker marker) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
      UserTaskFragment target = (UserTaskFragment) instance;
      target.androidInjector = component.activityInjector();
      UserTaskPresenter presenter = new UserTaskPresenter();
      // The view is the fragment given at creation, not the injected instance. Both must be the
      // same object.
      presenter.view = fragment;
      // The user-task presenter reads from the same user repository provider as the user-level
      // presenter.
      presenter.repository = component.userRepository.get();
      target.presenter = presenter;
    }
  }

  /**
   * Builds the profile topic list's presenter. This is the only subcomponent here that fills more
   * than one repository field.
   */
  public static final class UserTopicFragmentSubcomponentImpl implements AndroidInjector {
    public final Component component;
    public final UserTopicFragment fragment;

    public UserTopicFragmentSubcomponentImpl(Component component, UserTopicFragment fragment, ConstructorMarker marker) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
      UserTopicFragment target = (UserTopicFragment) instance;
      target.androidInjector = component.activityInjector();
      // A topic presenter is created for the profile's topic fragment. It is given the community
      // repository as its main repository and the topic repository separately.
      TopicPresenter presenter = new TopicPresenter();
      // The view is the fragment captured at creation, not the instance passed to inject.
      presenter.view = fragment;
      presenter.repository = component.communityRepository.get();
      UserApi userApi = component.userRepository.get();
      // The topic repository must be set before the presenter is stored on the fragment, because
      // the fragment receives the presenter fully wired.
      presenter.topicRepository = component.topicRepository.get();
      target.presenter = presenter;
    }
  }

  /**
   * Builds the comment screen's presenter, which is backed by the community repository.
   */
  public static final class TopicCommentFragmentSubcomponentImpl implements AndroidInjector {
    public final Component component;
    public final TopicCommentFragment fragment;

    public TopicCommentFragmentSubcomponentImpl(Component component, TopicCommentFragment fragment, ConstructorMarker marker) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
      TopicCommentFragment target = (TopicCommentFragment) instance;
      target.androidInjector = component.activityInjector();
      TopicCommentPresenter presenter = new TopicCommentPresenter();
      // The view is the fragment captured at creation. Injecting a different fragment object still
      // wires this one as the view.
      presenter.view = fragment;
      presenter.repository = component.communityRepository.get();
      target.presenter = presenter;
    }
  }

  /**
   * Builds the customer management screen's presenter.
   */
  public static final class CustomerManagementFragmentSubcomponentImpl implements AndroidInjector {
    public final Component component;
    public final CustomerManagementFragment fragment;

    public CustomerManagementFragmentSubcomponentImpl(Component component, CustomerManagementFragment fragment, ConstructorMarker marker) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
      CustomerManagementFragment target = (CustomerManagementFragment) instance;
      target.androidInjector = component.activityInjector();
      CustomerManagementPresenter presenter = new CustomerManagementPresenter();
      presenter.view = fragment;
      // This presenter's repository comes from the skill repository provider. Changing the
      // provider changes where the screen's data comes from.
      presenter.repository = component.skillRepository.get();
      target.presenter = presenter;
    }
  }

  /**
   * Builds the live list screen's presenter.
   */
  public static final class LiveListFragmentSubcomponentImpl implements AndroidInjector {
    public final Component component;
    public final LiveListFragment fragment;

    public LiveListFragmentSubcomponentImpl(Component component, LiveListFragment fragment, ConstructorMarker marker) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
      LiveListFragment target = (LiveListFragment) instance;
      target.androidInjector = component.activityInjector();
      LiveListPresenter presenter = new LiveListPresenter();
      presenter.view = fragment;
      // The live list presenter's repository comes from the promotion-free repository provider.
      presenter.repository = component.promotionFreeRepository.get();
      target.presenter = presenter;
    }
  }

  /**
   * Turns an energy feed activity into its injector. Each factory holds only the component and
   * makes a new subcomponent on every create call, so no subcomponent or screen is kept between
   * calls.
   */
  public static final class EnergyFeedActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public EnergyFeedActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      // The instance must be an energy feed activity. Any other type throws ClassCastException,
      // and no subcomponent is built.
      EnergyFeedActivity activity = (EnergyFeedActivity) instance;
      // The new subcomponent keeps a reference to this activity. Calling create again yields a
      // separate subcomponent and never reuses this one.
      return new EnergyFeedActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns an account activity into its injector. A new subcomponent is made per call.
   */
  public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public AccountActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      AccountActivity activity = (AccountActivity) instance;
      return new AccountActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns a user-level fragment into its subcomponent. The fragment given here becomes the
   * presenter's view when inject runs.
   */
  public static final class UserLevelFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public UserLevelFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      UserLevelFragment fragment = (UserLevelFragment) instance;
      // The fragment stored here is the one later wired as the view, whatever instance inject
      // receives.
      return new UserLevelFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns a user-task fragment into its subcomponent. The fragment given here becomes the
   * presenter's view.
   */
  public static final class UserTaskFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public UserTaskFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      UserTaskFragment fragment = (UserTaskFragment) instance;
      return new UserTaskFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns a profile topic fragment into its subcomponent. The fragment given here becomes the
   * topic presenter's view.
   */
  public static final class UserTopicFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public UserTopicFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      UserTopicFragment fragment = (UserTopicFragment) instance;
      return new UserTopicFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns a comment fragment into its subcomponent. The fragment given here becomes the comment
   * presenter's view.
   */
  public static final class TopicCommentFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public TopicCommentFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      TopicCommentFragment fragment = (TopicCommentFragment) instance;
      return new TopicCommentFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns a customer management fragment into its subcomponent. The fragment given here becomes
   * the presenter's view.
   */
  public static final class CustomerManagementFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CustomerManagementFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CustomerManagementFragment fragment = (CustomerManagementFragment) instance;
      return new CustomerManagementFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns a live list fragment into its subcomponent. The fragment given here becomes the
   * presenter's view.
   */
  public static final class LiveListFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LiveListFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LiveListFragment fragment = (LiveListFragment) instance;
      return new LiveListFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns a live fragment into its injector. A new subcomponent is made per call.
   */
  public static final class LiveFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LiveFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LiveFragment fragment = (LiveFragment) instance;
      return new LiveFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the "me" fragment into its injector. A new subcomponent is made per call.
   */
  public static final class MeFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MeFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MeFragment fragment = (MeFragment) instance;
      return new MeFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the promotions link fragment into its injector. A new subcomponent is made per call.
   */
  public static final class PromotionsLinkFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsLinkFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsLinkFragment fragment = (PromotionsLinkFragment) instance;
      return new PromotionsLinkFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class PromotionsBuyFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsBuyFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsBuyFragment fragment = (PromotionsBuyFragment) instance;
      return new PromotionsBuyFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class FansRewardsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public FansRewardsFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      FansRewardsFragment fragment = (FansRewardsFragment) instance;
      return new FansRewardsFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class PromotionsFreeFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsFreeFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsFreeFragment fragment = (PromotionsFreeFragment) instance;
      return new PromotionsFreeFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class PromotionsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsFragment fragment = (PromotionsFragment) instance;
      return new PromotionsFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the discover topic list fragment into its injector. A new subcomponent is made per call.
   */
  public static final class TopicStaggeredListFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public TopicStaggeredListFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      TopicStaggeredListFragment fragment = (TopicStaggeredListFragment) instance;
      return new TopicStaggeredListFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the community fragment into its injector. A new subcomponent is made per call.
   */
  public static final class CommunityFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CommunityFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CommunityFragment fragment = (CommunityFragment) instance;
      return new CommunityFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class FollowingFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public FollowingFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      FollowingFragment fragment = (FollowingFragment) instance;
      return new FollowingFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class CouponsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CouponsFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CouponsFragment fragment = (CouponsFragment) instance;
      return new CouponsFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class IMGameFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public IMGameFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      IMGameFragment fragment = (IMGameFragment) instance;
      return new IMGameFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class AlbumFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public AlbumFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      AlbumFragment fragment = (AlbumFragment) instance;
      return new AlbumFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the message fragment into its injector. A new subcomponent is made per call.
   */
  public static final class MessageFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MessageFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MessageFragment fragment = (MessageFragment) instance;
      return new MessageFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class SystemNoticeFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public SystemNoticeFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      SystemNoticeFragment fragment = (SystemNoticeFragment) instance;
      return new SystemNoticeFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class ChatMessageFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public ChatMessageFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      ChatMessageFragment fragment = (ChatMessageFragment) instance;
      return new ChatMessageFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class FollowFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public FollowFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      FollowFragment fragment = (FollowFragment) instance;
      return new FollowFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the orders fragment into its injector. A new subcomponent is made per call.
   */
  public static final class OrdersFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public OrdersFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      OrdersFragment fragment = (OrdersFragment) instance;
      return new OrdersFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  public static final class EpalFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public EpalFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      EpalFragment fragment = (EpalFragment) instance;
      return new EpalFragmentSubcomponentImpl(component, fragment, null);
    }
  }

  /**
   * Turns the honor activity into its injector. A new subcomponent is made per call.
   */
  public static final class HonorActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public HonorActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      HonorActivity activity = (HonorActivity) instance;
      return new HonorActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns the level and task activity into its injector. Its user-level and user-task fragments
   * are injected through their own factories above.
   */
  public static final class LevelAndTaskActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LevelAndTaskActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LevelAndTaskActivity activity = (LevelAndTaskActivity) instance;
      return new LevelAndTaskActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class ImmediatelyLabelActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public ImmediatelyLabelActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      ImmediatelyLabelActivity activity = (ImmediatelyLabelActivity) instance;
      return new ImmediatelyLabelActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class ImmediatelyPostActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public ImmediatelyPostActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      ImmediatelyPostActivity activity = (ImmediatelyPostActivity) instance;
      return new ImmediatelyPostActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns the room background activity into its injector. A new subcomponent is made per call.
   */
  public static final class RoomBackgroundActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public RoomBackgroundActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      RoomBackgroundActivity activity = (RoomBackgroundActivity) instance;
      return new RoomBackgroundActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class RenreTroSettingActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public RenreTroSettingActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      RenreTroSettingActivity activity = (RenreTroSettingActivity) instance;
      return new RenreTroSettingActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class CatLotteryActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CatLotteryActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CatLotteryActivity activity = (CatLotteryActivity) instance;
      return new CatLotteryActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class CatDressActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CatDressActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CatDressActivity activity = (CatDressActivity) instance;
      return new CatDressActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns the browser activity into its injector. A new subcomponent is made per call.
   */
  public static final class BrowserActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public BrowserActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      BrowserActivity activity = (BrowserActivity) instance;
      return new BrowserActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class LinkTwitchActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LinkTwitchActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LinkTwitchActivity activity = (LinkTwitchActivity) instance;
      return new LinkTwitchActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class EllaVioGroupActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public EllaVioGroupActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      EllaVioGroupActivity activity = (EllaVioGroupActivity) instance;
      return new EllaVioGroupActivitySubcomponentImpl(component, activity, null);
    }
  }

  public static final class GameCardManagerActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public GameCardManagerActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      GameCardManagerActivity activity = (GameCardManagerActivity) instance;
      return new GameCardManagerActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns the merchant store detail activity into its injector. A new subcomponent is made per
   * call.
   */
  public static final class MerchantStoreDetailActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MerchantStoreDetailActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MerchantStoreDetailActivity activity = (MerchantStoreDetailActivity) instance;
      return new MerchantStoreDetailActivitySubcomponentImpl(component, activity, null);
    }
  }

  /**
   * Turns the merchant store activity into its injector. A new subcomponent is made per call.
   */
  public static final class MerchantStoreActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MerchantStoreActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MerchantStoreActivity activity = (MerchantStoreActivity) instance;
      return new MerchantStoreActivitySubcomponentImpl(component, activity, null);
    }
  }
}
