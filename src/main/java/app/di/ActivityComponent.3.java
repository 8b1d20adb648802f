package app.di;

import app.account.CatApi;
import app.account.CommentApi;
import app.account.ContentCheckApi;
import app.account.ImOrderApi;
import app.account.MeetApi;
import app.account.MerchantApi;
import app.account.OrderApi;
import app.account.ReportApi;
import app.account.RoomApi;
import app.account.SkillApi;
import app.account.UserApi;
import app.account.WalletApi;
import app.order.tip.NumberFormatter;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.charge.ChargeActivity;
import com.dramerex.android.feature.charge.ChargePresenter;
import com.dramerex.android.feature.comments.CommentsActivity;
import com.dramerex.android.feature.comments.CommentsPresenter;
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity;
import com.dramerex.android.feature.epal.skill.EpalGameSkillPresenter;
import com.dramerex.android.feature.explore.RoomAddLocalMusicActivity;
import com.dramerex.android.feature.explore.RoomAddLocalMusicPresenter;
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity;
import com.dramerex.android.feature.explore.RoomPlayMusicListPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter;
import com.dramerex.android.feature.explore.chatroom.onlineuser.OnlineUserActivity;
import com.dramerex.android.feature.explore.chatroom.onlineuser.OnlineUserPresenter;
import com.dramerex.android.feature.explore.knight.EpalKnightFragment;
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter;
import com.dramerex.android.feature.explore.knight.rank.EpalGuardianRankActivity;
import com.dramerex.android.feature.explore.knight.rank.EpalGuardianRankPresenter;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.login.bind.BindActivity;
import com.dramerex.android.feature.message.detail.MessageDetailActivity;
import com.dramerex.android.feature.message.detail.MessageDetailPresenter;
import com.dramerex.android.feature.message.notice.NoticeActivity;
import com.dramerex.android.feature.message.notice.NoticePresenter;
import com.dramerex.android.feature.order.comment.OrderCommentActivity;
import com.dramerex.android.feature.order.comment.OrderCommentPresenter;
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity;
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter;
import com.dramerex.android.feature.order.detail.OrderDetailActivity;
import com.dramerex.android.feature.order.detail.OrderDetailPresenter;
import com.dramerex.android.feature.personal.PersonalInfoActivity;
import com.dramerex.android.feature.personal.PersonalInfoPresenter;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.report.ReportActivity;
import com.dramerex.android.feature.report.ReportPresenter;
import com.dramerex.android.feature.search.SearchActivity;
import com.dramerex.android.feature.search.SearchCustomGameActivity;
import com.dramerex.android.feature.search.SearchCustomGamePresenter;
import com.dramerex.android.feature.search.SearchPresenter;
import com.dramerex.android.feature.setting.blacklist.BlackListActivity;
import com.dramerex.android.feature.setting.blacklist.BlackListPresenter;
import com.dramerex.android.feature.setting.privacy.PrivacyActivity;
import com.dramerex.android.feature.setting.privacy.PrivacyPresenter;
import com.dramerex.android.feature.wallet.WalletFragment;
import com.dramerex.android.feature.wallet.WalletPresenter;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

// Dagger component: holds the providers and repositories, and the nested injector and factory
// classes that build presenters for activities and fragments.
public final class ActivityComponent implements AndroidInjector {
  /**
   * Points at this same instance. Field initializers run top to bottom, so this is set before the
   * providers below are built.
   */
  public final ActivityComponent activityComponent = this;

  /**
   * Each injector factory provider gets this component while the component is still being built.
   * At that point the repository providers further down are still null.
   */
  public Provider<Object> firstInjectorFactoryProvider = new FirstInjectorFactoryProvider(this);

  public Provider<Object> secondInjectorFactoryProvider = new SecondInjectorFactoryProvider(this);

  public Provider<Object> thirdInjectorFactoryProvider = new ThirdInjectorFactoryProvider(this);

  public Provider<Object> fourthInjectorFactoryProvider = new FourthInjectorFactoryProvider(this);

  public Provider<Object> fifthInjectorFactoryProvider = new FifthInjectorFactoryProvider(this);

  public Provider<Object> sixthInjectorFactoryProvider = new SixthInjectorFactoryProvider(this);

  public Provider<Object> seventhInjectorFactoryProvider = new SeventhInjectorFactoryProvider(this);

  public Provider<Object> eighthInjectorFactoryProvider = new EighthInjectorFactoryProvider(this);

  public Provider<Object> ninthInjectorFactoryProvider = new NinthInjectorFactoryProvider(this);

  public Provider<Object> tenthInjectorFactoryProvider = new TenthInjectorFactoryProvider(this);

  public Provider<Object> eleventhInjectorFactoryProvider = new EleventhInjectorFactoryProvider(this);

  public Provider<Object> twelfthInjectorFactoryProvider = new TwelfthInjectorFactoryProvider(this);

  public Provider<Object> thirteenthInjectorFactoryProvider = new ThirteenthInjectorFactoryProvider(this);

  public Provider<Object> fourteenthInjectorFactoryProvider = new FourteenthInjectorFactoryProvider(this);

  public Provider<Object> fifteenthInjectorFactoryProvider = new FifteenthInjectorFactoryProvider(this);

  public Provider<Object> sixteenthInjectorFactoryProvider = new SixteenthInjectorFactoryProvider(this);

  public Provider<Object> seventeenthInjectorFactoryProvider = new SeventeenthInjectorFactoryProvider(this);

  public Provider<Object> eighteenthInjectorFactoryProvider = new EighteenthInjectorFactoryProvider(this);

  public Provider<Object> nineteenthInjectorFactoryProvider = new NineteenthInjectorFactoryProvider(this);

  public Provider<Object> twentiethInjectorFactoryProvider = new TwentiethInjectorFactoryProvider(this);

  public Provider<Object> twentyFirstInjectorFactoryProvider = new TwentyFirstInjectorFactoryProvider(this);

  /**
   * None of the repository providers are set in this class, so they stay null until assigned. An
   * inject that reaches a null one throws NullPointerException part-way through. Field names do
   * not match the API each one yields: albumRepository gives ContentCheckApi, blockRepository
   * gives RoomApi, topicRepository gives ImOrderApi, linkRepositoryProvider gives OrderApi and so
   * on. Go by the declared type.
   */
  public Provider<UserApi> userRepository;

  public Provider<ContentCheckApi> albumRepository;

  public Provider<RoomApi> blockRepository;

  public Provider<ImOrderApi> topicRepository;

  public Provider<WalletApi> accountRepositoryProvider;

  public Provider<MerchantApi> skillRepository;

  public Provider<CatApi> browserRepositoryProvider;

  public Provider<MeetApi> basicInfoStore;

  public Provider<SkillApi> epalRepository;

  public Provider<OrderApi> linkRepositoryProvider;

  public Provider<ReportApi> reportRepository;

  public Provider<CommentApi> commentRepository;

  /**
   * Injector for one AlbumActivity. The activity passed to the constructor becomes the presenter's
   * view, but presenter and androidInjector are written onto the object passed to inject. Both
   * must be the same instance, or the presenter reports to a screen other than the one that owns
   * it. The same rule holds for every injector below.
   */
  public static final class AlbumActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final AlbumActivity activity;

    public AlbumActivityInjector(ActivityComponent component, AlbumActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      // Throws ClassCastException for any argument that is not an AlbumActivity.
      AlbumActivity instance = (AlbumActivity) object;
      // Assigned first, so the instance holds an injector from this component even if a later
      // provider call fails.
      instance.androidInjector = component.activityInjector();
      // A new presenter is made on every inject call and the injector keeps none. Injecting the
      // same activity twice replaces its presenter.
      AlbumPresenter presenter = new AlbumPresenter();
      presenter.view = activity;
      presenter.albumService = component.albumStore.get();
      // ossService receives the ContentCheckApi from albumRepository.
      presenter.ossService = component.albumRepository.get();
      // The presenter is attached only after its fields are filled, so the activity never holds a
      // half-built one.
      instance.presenter = presenter;
    }
  }

  /**
   * Factory for EnergyFeedActivity. Each create call returns a new injector bound to the given
   * activity; nothing is injected until that injector's inject runs.
   */
  public static final class EnergyFeedActivitySubcomponentFactory implements
      AndroidInjector.Factory {
    public final ActivityComponent component;

    public EnergyFeedActivitySubcomponentFactory(ActivityComponent component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      // Throws ClassCastException if the argument is not an EnergyFeedActivity.
      EnergyFeedActivity activity = (EnergyFeedActivity) instance;
      return new EnergyFeedActivitySubcomponent(component, activity);
    }
  }

  /**
   * Factory for AlbumActivity. Each create returns a fresh AlbumActivityInjector, which captures
   * the activity as the presenter's view.
   */
  public static final class AlbumActivityBuilder implements AndroidInjector.Factory {
    public final ActivityComponent component;

    public AlbumActivityBuilder(ActivityComponent component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      AlbumActivity activity = (AlbumActivity) instance;
      return new AlbumActivityInjector(component, activity);
    }
  }

  /**
   * Factory for BindActivity. Each create returns a new BindActivityInjector bound to this
   * component.
   */
  public static final class BindActivityBuilder implements AndroidInjector.Factory {
    public final ActivityComponent component;

    public BindActivityBuilder(ActivityComponent component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      BindActivity activity = (BindActivity) instance;
      return new BindActivityInjector(component, activity);
    }
  }

  /**
   * Factory for AccountActivity. Each create returns a new AccountActivityInjector.
   */
  public static final class AccountActivitySubcomponentFactory implements
      AndroidInjector.Factory {
    public final ActivityComponent component;

    public AccountActivitySubcomponentFactory(ActivityComponent component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      AccountActivity activity = (AccountActivity) instance;
      return new AccountActivityInjector(component, activity);
    }
  }

  /**
   * Factory for BasicInfoActivity. Each create returns a new BasicInfoInjector.
   */
  public static final class BasicInfoActivityBuilder implements AndroidInjector.Factory {
    public final ActivityComponent component;

    public BasicInfoActivityBuilder(ActivityComponent component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      BasicInfoActivity activity = (BasicInfoActivity) instance;
      return new BasicInfoInjector(component, activity);
    }
  }

  /**
   * Factory for BlockedFragment. The fragment passed here becomes its presenter's view once inject
   * runs.
   */
  public static final class BlockedFragmentBuilder implements AndroidInjector.Factory {
    public final ActivityComponent component;

    public BlockedFragmentBuilder(ActivityComponent component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      BlockedFragment fragment = (BlockedFragment) instance;
      return new BlockedFragmentInjector(component, fragment);
    }
  }

  /**
   * This presenter gets only its view and reads no repository provider. Injection does not depend
   * on them being set.
   */
  public static final class RoomPlayMusicListActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final RoomPlayMusicListActivity activity;

    public RoomPlayMusicListActivityInjector(ActivityComponent component,
        RoomPlayMusicListActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      RoomPlayMusicListActivity instance = (RoomPlayMusicListActivity) object;
      instance.androidInjector = component.activityInjector();
      RoomPlayMusicListPresenter presenter = new RoomPlayMusicListPresenter();
      presenter.view = activity;
      instance.presenter = presenter;
    }
  }

  /**
   * Like the music list injector, this presenter gets only its view and no repository.
   */
  public static final class RoomAddLocalMusicActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final RoomAddLocalMusicActivity activity;

    public RoomAddLocalMusicActivityInjector(ActivityComponent component,
        RoomAddLocalMusicActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      RoomAddLocalMusicActivity instance = (RoomAddLocalMusicActivity) object;
      instance.androidInjector = component.activityInjector();
      RoomAddLocalMusicPresenter presenter = new RoomAddLocalMusicPresenter();
      presenter.view = activity;
      instance.presenter = presenter;
    }
  }

  /**
   * Gives BlackListPresenter its view and the UserApi from userRepository.
   */
  public static final class BlackListActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final BlackListActivity activity;

    public BlackListActivityInjector(ActivityComponent component, BlackListActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      BlackListActivity instance = (BlackListActivity) object;
      instance.androidInjector = component.activityInjector();
      BlackListPresenter presenter = new BlackListPresenter();
      presenter.view = activity;
      presenter.userService = component.userRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Gives PrivacyPresenter the UserApi and its view.
   */
  public static final class PrivacyActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final PrivacyActivity activity;

    public PrivacyActivityInjector(ActivityComponent component, PrivacyActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      PrivacyActivity instance = (PrivacyActivity) object;
      instance.androidInjector = component.activityInjector();
      PrivacyPresenter presenter = new PrivacyPresenter();
      presenter.userService = component.userRepository.get();
      presenter.view = activity;
      MeetApi meetService = component.basicInfoStore.get();
      instance.presenter = presenter;
    }
  }

  /**
   * NoticePresenter receives the ImOrderApi that topicRepository provides.
   */
  public static final class NoticeActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final NoticeActivity activity;

    public NoticeActivityInjector(ActivityComponent component, NoticeActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      NoticeActivity instance = (NoticeActivity) object;
      instance.androidInjector = component.activityInjector();
      NoticePresenter presenter = new NoticePresenter();
      presenter.view = activity;
      presenter.imOrderService = component.topicRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * This presenter needs seven repositories: UserApi, WalletApi, RoomApi, MeetApi, OrderApi,
   * SkillApi and CatApi. All seven providers must be set. If a later one is null, inject stops
   * with androidInjector assigned but no presenter.
   */
  public static final class MessageDetailActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final MessageDetailActivity activity;

    public MessageDetailActivityInjector(ActivityComponent component,
        MessageDetailActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      MessageDetailActivity instance = (MessageDetailActivity) object;
      instance.androidInjector = component.activityInjector();
      MessageDetailPresenter presenter = new MessageDetailPresenter();
      presenter.view = activity;
      presenter.userService = component.userRepository.get();
      presenter.walletService = component.accountRepositoryProvider.get();
      presenter.roomService = component.blockRepository.get();
      presenter.meetService = component.basicInfoStore.get();
      presenter.orderService = component.linkRepositoryProvider.get();
      presenter.skillService = component.epalRepository.get();
      presenter.catService = component.browserRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * SearchCustomGamePresenter receives SkillApi from epalRepository.
   */
  public static final class SearchCustomGameActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final SearchCustomGameActivity activity;

    public SearchCustomGameActivityInjector(ActivityComponent component,
        SearchCustomGameActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      SearchCustomGameActivity instance = (SearchCustomGameActivity) object;
      instance.androidInjector = component.activityInjector();
      SearchCustomGamePresenter presenter = new SearchCustomGamePresenter();
      presenter.view = activity;
      presenter.skillService = component.epalRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * SearchPresenter receives only its view and UserApi.
   */
  public static final class SearchActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final SearchActivity activity;

    public SearchActivityInjector(ActivityComponent component, SearchActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      SearchActivity instance = (SearchActivity) object;
      instance.androidInjector = component.activityInjector();
      SearchPresenter presenter = new SearchPresenter();
      presenter.view = activity;
      presenter.userService = component.userRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * CommentsPresenter receives CommentApi from commentRepository.
   */
  public static final class CommentsActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final CommentsActivity activity;

    public CommentsActivityInjector(ActivityComponent component, CommentsActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      CommentsActivity instance = (CommentsActivity) object;
      instance.androidInjector = component.activityInjector();
      CommentsPresenter presenter = new CommentsPresenter();
      presenter.view = activity;
      presenter.commentService = component.commentRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Gets OrderApi for the order and ContentCheckApi from albumRepository, presumably so comment
   * text can be checked.
   */
  public static final class OrderCommentActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final OrderCommentActivity activity;

    public OrderCommentActivityInjector(ActivityComponent component,
        OrderCommentActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      OrderCommentActivity instance = (OrderCommentActivity) object;
      instance.androidInjector = component.activityInjector();
      OrderCommentPresenter presenter = new OrderCommentPresenter();
      presenter.view = activity;
      presenter.orderService = component.linkRepositoryProvider.get();
      presenter.contentCheckService = component.albumRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * OrderDetailPresenter gets OrderApi and WalletApi.
   */
  public static final class OrderDetailActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final OrderDetailActivity activity;

    public OrderDetailActivityInjector(ActivityComponent component,
        OrderDetailActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      OrderDetailActivity instance = (OrderDetailActivity) object;
      instance.androidInjector = component.activityInjector();
      OrderDetailPresenter presenter = new OrderDetailPresenter();
      presenter.view = activity;
      presenter.orderService = component.linkRepositoryProvider.get();
      presenter.walletService = component.accountRepositoryProvider.get();
      instance.presenter = presenter;
      // Each inject makes a new NumberFormatter. Here it is set after the presenter, so the
      // activity holds a presenter before its formatter.
      instance.numberFormatter = new NumberFormatter();
    }
  }

  /**
   * ReportPresenter gets ContentCheckApi from albumRepository and ReportApi.
   */
  public static final class ReportActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final ReportActivity activity;

    public ReportActivityInjector(ActivityComponent component, ReportActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      ReportActivity instance = (ReportActivity) object;
      instance.androidInjector = component.activityInjector();
      ReportPresenter presenter = new ReportPresenter();
      presenter.view = activity;
      presenter.contentCheckService = component.albumRepository.get();
      presenter.reportService = component.reportRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * ConfirmOrderPresenter gets OrderApi, WalletApi, UserApi and SkillApi.
   */
  public static final class ConfirmOrderActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final ConfirmOrderActivity activity;

    public ConfirmOrderActivityInjector(ActivityComponent component,
        ConfirmOrderActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      ConfirmOrderActivity instance = (ConfirmOrderActivity) object;
      instance.androidInjector = component.activityInjector();
      // Set before the presenter is built, so the formatter is in place even if a provider below
      // fails.
      instance.numberFormatter = new NumberFormatter();
      ConfirmOrderPresenter presenter = new ConfirmOrderPresenter();
      presenter.view = activity;
      presenter.orderService = component.linkRepositoryProvider.get();
      presenter.walletService = component.accountRepositoryProvider.get();
      presenter.userService = component.userRepository.get();
      presenter.skillService = component.epalRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * merchantService takes MerchantApi from skillRepository. SkillApi comes from epalRepository
   * instead.
   */
  public static final class EpalGameSkillActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final EpalGameSkillActivity activity;

    public EpalGameSkillActivityInjector(ActivityComponent component,
        EpalGameSkillActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      EpalGameSkillActivity instance = (EpalGameSkillActivity) object;
      instance.androidInjector = component.activityInjector();
      EpalGameSkillPresenter presenter = new EpalGameSkillPresenter();
      presenter.view = activity;
      presenter.merchantService = component.skillRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Fragment counterpart of the activity injectors. The fragment given to the constructor becomes
   * the presenter's view, and inject must receive that same fragment.
   */
  public static final class BlockedFragmentInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final BlockedFragment fragment;

    public BlockedFragmentInjector(ActivityComponent component, BlockedFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      BlockedFragment instance = (BlockedFragment) object;
      instance.androidInjector = component.activityInjector();
      BlockedPresenter presenter = new BlockedPresenter();
      presenter.view = fragment;
      // Blocked and banned lists share the RoomApi from blockRepository.
      presenter.roomService = component.blockRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Same shape as the blocked list injector, with a BannedPresenter.
   */
  public static final class BannedFragmentInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final BannedFragment fragment;

    public BannedFragmentInjector(ActivityComponent component, BannedFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      BannedFragment instance = (BannedFragment) object;
      instance.androidInjector = component.activityInjector();
      BannedPresenter presenter = new BannedPresenter();
      presenter.view = fragment;
      presenter.roomService = component.blockRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * OnlineUserPresenter receives the RoomApi from blockRepository.
   */
  public static final class OnlineUserActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final OnlineUserActivity activity;

    public OnlineUserActivityInjector(ActivityComponent component, OnlineUserActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      OnlineUserActivity instance = (OnlineUserActivity) object;
      instance.androidInjector = component.activityInjector();
      OnlineUserPresenter presenter = new OnlineUserPresenter();
      presenter.view = activity;
      presenter.roomService = component.blockRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Gives PersonalInfoPresenter the UserApi and its view.
   */
  public static final class PersonalInfoActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final PersonalInfoActivity activity;

    public PersonalInfoActivityInjector(ActivityComponent component,
        PersonalInfoActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      PersonalInfoActivity instance = (PersonalInfoActivity) object;
      instance.androidInjector = component.activityInjector();
      PersonalInfoPresenter presenter = new PersonalInfoPresenter();
      presenter.userService = component.userRepository.get();
      presenter.view = activity;
      ContentCheckApi contentCheckService = component.albumRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * ChargePresenter receives WalletApi from accountRepositoryProvider.
   */
  public static final class ChargeActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final ChargeActivity activity;

    public ChargeActivityInjector(ActivityComponent component, ChargeActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      ChargeActivity instance = (ChargeActivity) object;
      instance.androidInjector = component.activityInjector();
      ChargePresenter presenter = new ChargePresenter();
      presenter.view = activity;
      presenter.walletService = component.accountRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * WalletPresenter receives the fragment as view and WalletApi from accountRepositoryProvider.
   */
  public static final class WalletFragmentInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final WalletFragment fragment;

    public WalletFragmentInjector(ActivityComponent component, WalletFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      WalletFragment instance = (WalletFragment) object;
      instance.androidInjector = component.activityInjector();
      WalletPresenter presenter = new WalletPresenter();
      presenter.view = fragment;
      presenter.walletService = component.accountRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * EpalGuardianRankPresenter receives only OrderApi, from linkRepositoryProvider.
   */
  public static final class EpalGuardianRankActivityInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final EpalGuardianRankActivity activity;

    public EpalGuardianRankActivityInjector(ActivityComponent component,
        EpalGuardianRankActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      EpalGuardianRankActivity instance = (EpalGuardianRankActivity) object;
      instance.androidInjector = component.activityInjector();
      EpalGuardianRankPresenter presenter = new EpalGuardianRankPresenter();
      presenter.view = activity;
      presenter.orderService = component.linkRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * EpalKnightPresenter gets WalletApi and OrderApi. If either provider is null, inject stops
   * before the presenter is attached.
   */
  public static final class EpalKnightFragmentInjector implements AndroidInjector {
    public final ActivityComponent component;

    public final EpalKnightFragment fragment;

    public EpalKnightFragmentInjector(ActivityComponent component, EpalKnightFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      EpalKnightFragment instance = (EpalKnightFragment) object;
      instance.androidInjector = component.activityInjector();
      EpalKnightPresenter presenter = new EpalKnightPresenter();
      presenter.view = fragment;
      presenter.walletService = component.accountRepositoryProvider.get();
      presenter.orderService = component.linkRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }
}
