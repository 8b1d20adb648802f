package app.di;
import app.data.SettingsRepository;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.become.games.ChooseGameActivity;
import com.dramerex.android.feature.become.gsetting.GameSettingActivity;
import com.dramerex.android.feature.become.servers.SelectActivity;
import com.dramerex.android.feature.charge.ChargeActivity;
import com.dramerex.android.feature.comments.CommentsActivity;
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity;
import com.dramerex.android.feature.explore.RoomAddLocalMusicActivity;
import com.dramerex.android.feature.explore.RoomAddLocalMusicPresenter;
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity;
import com.dramerex.android.feature.explore.RoomPlayMusicListPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedFragment;
import com.dramerex.android.feature.explore.chatroom.onlineuser.OnlineUserActivity;
import com.dramerex.android.feature.explore.knight.EpalKnightFragment;
import com.dramerex.android.feature.explore.knight.rank.EpalGuardianRankActivity;
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoActivity;
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity;
import com.dramerex.android.feature.frame.FrameActivity;
import com.dramerex.android.feature.games.GamesFragment;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.login.LoginActivity;
import com.dramerex.android.feature.login.areacode.AreaCodeActivity;
import com.dramerex.android.feature.login.areacode.AreaCodePresenter;
import com.dramerex.android.feature.main.MainActivity;
import com.dramerex.android.feature.main.NewUserLikeActivity;
import com.dramerex.android.feature.meet.setting.game.GameInfoActivity;
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity;
import com.dramerex.android.feature.message.detail.MessageDetailActivity;
import com.dramerex.android.feature.message.notice.NoticeActivity;
import com.dramerex.android.feature.message.notice.NoticePresenter;
import com.dramerex.android.feature.order.comment.OrderCommentActivity;
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity;
import com.dramerex.android.feature.order.detail.OrderDetailActivity;
import com.dramerex.android.feature.personal.PersonalInfoActivity;
import com.dramerex.android.feature.profile.UserProfileActivity;
import com.dramerex.android.feature.register.RegisterActivity;
import com.dramerex.android.feature.report.ReportActivity;
import com.dramerex.android.feature.search.SearchActivity;
import com.dramerex.android.feature.search.SearchCustomGameActivity;
import com.dramerex.android.feature.search.SearchPresenter;
import com.dramerex.android.feature.setting.blacklist.BlackListActivity;
import com.dramerex.android.feature.setting.blacklist.BlackListPresenter;
import com.dramerex.android.feature.setting.privacy.PrivacyActivity;
import com.dramerex.android.feature.setting.privacy.PrivacyPresenter;
import com.dramerex.android.feature.verification.VerificationActivity;
import com.dramerex.android.feature.wallet.WalletFragment;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Holds one injector factory per screen. Each factory casts the object it is given and wraps it in
 * an injector bound to that one instance, and the injector then fills the instance's fields.
 */
public final class Component implements AndroidInjector {

    /**
     * These providers get this while the component is still being constructed. Any field declared
     * below them is still null at that moment, so their constructors must only store the reference
     * and not read component state.
     */
    public Provider<Object> bindFactory = new BindFactoryProvider(this);
    public Provider<Object> chooseGameActivityProvider = new ChooseGameActivityProvider(this);
    public Provider<Object> chargeActivityProvider = new ChargeActivityProvider(this);
    public Provider<Object> bannedFragmentInjectorProvider = new BannedFragmentInjectorProvider(this);

    // Activity subcomponent
    public static final class AreaCodeActivityInjector implements AndroidInjector {
        public final Component component;

        public final AreaCodeActivity activity;

        public AreaCodeActivityInjector(Component component, AreaCodeActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            // Any other type fails here with ClassCastException before a single field is touched.
            // A null gets past the cast and fails on the next field write instead.
            AreaCodeActivity instance = (AreaCodeActivity) object;
            // The instance's own injector comes from the same component that built this injector.
            // Anything the activity injects later is therefore resolved from the same graph.
            instance.androidInjector = component.activityInjector();
            // A new presenter is made on every call. Injecting the same activity twice leaves it
            // holding the second presenter, and the first one is dropped.
            AreaCodePresenter presenter = new AreaCodePresenter();
            // The view is the activity captured by the constructor, not the object handed to
            // inject. Every factory in this class passes the same object to both, so they match;
            // an injector built some other way could wire a presenter to a different activity than
            // the one receiving it.
            presenter.view = activity;
            // This is assigned last, so the activity only ever sees a presenter whose view is
            // already set.
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class RoomPlayMusicListActivityInjector implements AndroidInjector {
        public final Component component;

        public final RoomPlayMusicListActivity activity;

        public RoomPlayMusicListActivityInjector(Component component,
                RoomPlayMusicListActivity activity, InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            // The cast ties this injector to this exact activity class. A subclass still passes
            // the cast, but any other screen type fails.
            RoomPlayMusicListActivity instance = (RoomPlayMusicListActivity) object;
            instance.androidInjector = component.activityInjector();
            RoomPlayMusicListPresenter presenter = new RoomPlayMusicListPresenter();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class RoomAddLocalMusicActivityInjector implements AndroidInjector {
        public final Component component;

        public final RoomAddLocalMusicActivity activity;

        public RoomAddLocalMusicActivityInjector(Component component,
                RoomAddLocalMusicActivity activity, InjectorMarker marker) {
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

    // Activity subcomponent
    public static final class BlackListActivityInjector implements AndroidInjector {
        public final Component component;

        public final BlackListActivity activity;

        public BlackListActivityInjector(Component component, BlackListActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            BlackListActivity instance = (BlackListActivity) object;
            instance.androidInjector = component.activityInjector();
            // The presenter is built and fully wired before it is published to the activity, so a
            // half-set presenter is never visible there.
            BlackListPresenter presenter = new BlackListPresenter();
            presenter.view = activity;
            // The api comes from the component's provider at inject time, not at injector
            // construction. An injector created early but used late still picks up whatever the
            // provider returns then.
            presenter.api = component.apiProvider.get();
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class PrivacyActivityInjector implements AndroidInjector {
        public final Component component;

        public final PrivacyActivity activity;

        public PrivacyActivityInjector(Component component, PrivacyActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            PrivacyActivity instance = (PrivacyActivity) object;
            instance.androidInjector = component.activityInjector();
            PrivacyPresenter presenter = new PrivacyPresenter();
            // In this injector the api is set before the view. Neither is read until the presenter
            // reaches the activity on the last line, so the order of these two assignments carries
            // no meaning.
            presenter.api = component.apiProvider.get();
            presenter.view = activity;
            SettingsRepository settingsRepository = component.settingsRepositoryProvider.get();
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class NoticeActivityInjector implements AndroidInjector {
        public final Component component;

        public final NoticeActivity activity;

        public NoticeActivityInjector(Component component, NoticeActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            NoticeActivity instance = (NoticeActivity) object;
            instance.androidInjector = component.activityInjector();
            NoticePresenter presenter = new NoticePresenter();
            presenter.view = activity;
            // The repository is fetched from the component's provider each time inject runs.
            // Whether two notice screens share one repository depends on that provider, not on
            // this injector.
            presenter.repository = component.noticeRepositoryProvider.get();
            // This activity receives its presenter through noticePresenter, not the presenter
            // field the other activities use. Renaming either side means changing this line too.
            instance.noticePresenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class SearchActivityInjector implements AndroidInjector {
        public final Component component;

        public final SearchActivity activity;

        public SearchActivityInjector(Component component, SearchActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            SearchActivity instance = (SearchActivity) object;
            instance.androidInjector = component.activityInjector();
            SearchPresenter presenter = new SearchPresenter();
            presenter.view = activity;
            presenter.api = component.apiProvider.get();
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent factory
    public static final class EnergyFeedInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EnergyFeedInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type fails here with ClassCastException before any injector is created. A
            // null passes the cast and yields an injector bound to null.
            EnergyFeedActivity activity = (EnergyFeedActivity) instance;
            // The injector is bound to this exact object. Injecting a different instance later
            // needs a new create() call.
            return new EnergyFeedActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class AccountInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public AccountInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AccountActivity activity = (AccountActivity) instance;
            return new AccountActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class AreaCodeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public AreaCodeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AreaCodeActivity activity = (AreaCodeActivity) instance;
            return new AreaCodeActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class RoomPlayMusicListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public RoomPlayMusicListInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RoomPlayMusicListActivity activity = (RoomPlayMusicListActivity) instance;
            return new RoomPlayMusicListActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class RoomAddLocalMusicInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public RoomAddLocalMusicInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RoomAddLocalMusicActivity activity = (RoomAddLocalMusicActivity) instance;
            return new RoomAddLocalMusicActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class BlackListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BlackListInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BlackListActivity activity = (BlackListActivity) instance;
            return new BlackListActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class PrivacyInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PrivacyInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PrivacyActivity activity = (PrivacyActivity) instance;
            return new PrivacyActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class NoticeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public NoticeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            NoticeActivity activity = (NoticeActivity) instance;
            return new NoticeActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class MessageDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MessageDetailInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MessageDetailActivity activity = (MessageDetailActivity) instance;
            return new MessageDetailActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class SearchCustomGameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SearchCustomGameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SearchCustomGameActivity activity = (SearchCustomGameActivity) instance;
            return new SearchCustomGameActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class SearchInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SearchInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SearchActivity activity = (SearchActivity) instance;
            return new SearchActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class CommentsInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public CommentsInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CommentsActivity activity = (CommentsActivity) instance;
            return new CommentsActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class OrderCommentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public OrderCommentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            OrderCommentActivity activity = (OrderCommentActivity) instance;
            return new OrderCommentActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class OrderDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public OrderDetailInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            OrderDetailActivity activity = (OrderDetailActivity) instance;
            return new OrderDetailActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class ReportInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ReportInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ReportActivity activity = (ReportActivity) instance;
            return new ReportActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class ConfirmOrderInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ConfirmOrderInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ConfirmOrderActivity activity = (ConfirmOrderActivity) instance;
            return new ConfirmOrderActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class EpalGameSkillInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EpalGameSkillInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalGameSkillActivity activity = (EpalGameSkillActivity) instance;
            return new EpalGameSkillActivityInjector(component, activity, null);
        }
    }

    // Fragment subcomponent factory
    public static final class BlockedFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BlockedFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // The cast must name the concrete fragment class. A fragment of any other type fails
            // here rather than inside the injector.
            BlockedFragment fragment = (BlockedFragment) instance;
            return new BlockedFragmentInjector(component, fragment, null);
        }
    }

    // Fragment subcomponent factory
    public static final class BannedFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BannedFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BannedFragment fragment = (BannedFragment) instance;
            return new BannedFragmentInjector(component, fragment, null);
        }
    }

    // Activity subcomponent factory
    public static final class OnlineUserInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public OnlineUserInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            OnlineUserActivity activity = (OnlineUserActivity) instance;
            return new OnlineUserActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class PersonalInfoInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PersonalInfoInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PersonalInfoActivity activity = (PersonalInfoActivity) instance;
            return new PersonalInfoActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class ChargeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ChargeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ChargeActivity activity = (ChargeActivity) instance;
            return new ChargeActivityInjector(component, activity, null);
        }
    }

    // Fragment subcomponent factory
    public static final class WalletFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public WalletFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            WalletFragment fragment = (WalletFragment) instance;
            return new WalletFragmentInjector(component, fragment, null);
        }
    }

    // Activity subcomponent factory
    public static final class GuardianRankInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GuardianRankInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalGuardianRankActivity activity = (EpalGuardianRankActivity) instance;
            return new EpalGuardianRankActivityInjector(component, activity, null);
        }
    }

    // Fragment subcomponent factory
    public static final class KnightFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public KnightFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalKnightFragment fragment = (EpalKnightFragment) instance;
            return new EpalKnightFragmentInjector(component, fragment, null);
        }
    }

    // Fragment subcomponent factory
    public static final class GamesFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GamesFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GamesFragment fragment = (GamesFragment) instance;
            return new GamesFragmentInjector(component, fragment, null);
        }
    }

    // Activity subcomponent factory
    public static final class SelectInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SelectInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SelectActivity activity = (SelectActivity) instance;
            return new SelectActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class GameSettingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GameSettingInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GameSettingActivity activity = (GameSettingActivity) instance;
            return new GameSettingActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class GameInfoInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GameInfoInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GameInfoActivity activity = (GameInfoActivity) instance;
            return new GameInfoActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class NewUserLikeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public NewUserLikeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            NewUserLikeActivity activity = (NewUserLikeActivity) instance;
            return new NewUserLikeActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class MeetChooseGameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MeetChooseGameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MeetChooseGameActivity activity = (MeetChooseGameActivity) instance;
            return new MeetChooseGameActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class ChooseGameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ChooseGameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ChooseGameActivity activity = (ChooseGameActivity) instance;
            return new ChooseGameActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class VerificationInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public VerificationInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            VerificationActivity activity = (VerificationActivity) instance;
            return new VerificationActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class RegisterInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public RegisterInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RegisterActivity activity = (RegisterActivity) instance;
            return new RegisterActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class EditTeamInfoInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EditTeamInfoInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EditTeamInfoActivity activity = (EditTeamInfoActivity) instance;
            return new EditTeamInfoActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class EllaVioDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EllaVioDetailInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EllaVioDetailActivity activity = (EllaVioDetailActivity) instance;
            return new EllaVioDetailActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class FrameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public FrameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            FrameActivity activity = (FrameActivity) instance;
            return new FrameActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class UserProfileInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public UserProfileInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            UserProfileActivity activity = (UserProfileActivity) instance;
            return new UserProfileActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class LoginInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public LoginInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            LoginActivity activity = (LoginActivity) instance;
            return new LoginActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class MainInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MainInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MainActivity activity = (MainActivity) instance;
            return new MainActivityInjector(component, activity, null);
        }
    }
}
