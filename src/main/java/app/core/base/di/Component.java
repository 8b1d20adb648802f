package app.core.base.di;

import app.core.base.auth.AuthHelper;
import app.core.base.data.AlbumRepository;
import app.core.base.data.GameRepository;
import app.core.base.data.HomeRepository;
import app.core.base.data.ImRepository;
import app.core.base.data.LoginRepository;
import app.core.base.data.MeetRepository;
import app.core.base.data.OrderRepository;
import app.core.base.data.RelationRepository;
import app.core.base.data.RoomRepository;
import app.core.base.data.ServerRepository;
import app.core.base.data.TeamMemberRepository;
import app.core.base.data.TokenRepository;
import app.core.base.data.UploadRepository;
import app.core.base.data.UserRepository;
import app.core.base.data.VoiceRoomRepository;
import app.core.base.ui.main.MainPageHelper;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumFragment;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.avatar.AvatarActivity;
import com.dramerex.android.feature.avatar.AvatarPresenter;
import com.dramerex.android.feature.become.games.ChooseGameActivity;
import com.dramerex.android.feature.become.games.ChooseGamePresenter;
import com.dramerex.android.feature.become.gsetting.GameSettingActivity;
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter;
import com.dramerex.android.feature.become.servers.SelectActivity;
import com.dramerex.android.feature.become.servers.ServersPresenter;
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoActivity;
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoPresenter;
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity;
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter;
import com.dramerex.android.feature.explore.voice.VoiceChatFragment;
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment;
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment;
import com.dramerex.android.feature.frame.FrameActivity;
import com.dramerex.android.feature.frame.FramePresenter;
import com.dramerex.android.feature.games.GamesFragment;
import com.dramerex.android.feature.games.GamesPresenter;
import com.dramerex.android.feature.immediately.ImmediatelyFragment;
import com.dramerex.android.feature.legends.BecomeLegendsActivity;
import com.dramerex.android.feature.level.dress.background.CatBackgroundFragment;
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.list.FriendListFragment;
import com.dramerex.android.feature.login.LoginActivity;
import com.dramerex.android.feature.login.LoginPresenter;
import com.dramerex.android.feature.main.MainActivity;
import com.dramerex.android.feature.main.MainPresenter;
import com.dramerex.android.feature.main.NewUserLikeActivity;
import com.dramerex.android.feature.main.NewUserLikePresenter;
import com.dramerex.android.feature.meet.setting.game.GameInfoActivity;
import com.dramerex.android.feature.meet.setting.game.GameInfoPresenter;
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity;
import com.dramerex.android.feature.meet.setting.game.MeetChooseGamePresenter;
import com.dramerex.android.feature.order.friend.ChooseFriendFragment;
import com.dramerex.android.feature.profile.UserProfileActivity;
import com.dramerex.android.feature.profile.UserProfilePresenter;
import com.dramerex.android.feature.profile.service.SkillProfileFragment;
import com.dramerex.android.feature.profile.service.UserSkillsFragment;
import com.dramerex.android.feature.rank.RankingFragment;
import com.dramerex.android.feature.register.RegisterActivity;
import com.dramerex.android.feature.register.RegisterPresenter;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.verification.VerificationActivity;
import com.dramerex.android.feature.verification.VerificationPresenter;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Root injector. It holds one Provider per activity or fragment binding and the shared repository
 * providers. Every subcomponent below keeps a reference to this object and reads repositories
 * through it, so all injected presenters draw from these same provider fields.
 */
public final class Component implements AndroidInjector {
    /**
     * This is a self reference, identical to this. It is final and set during construction.
     */
    public final Component component = this;
    /**
     * Field initializers run top to bottom while the Component is still being built. Each provider
     * here receives this at a point where the repository provider fields declared below are still
     * null.
     */
    public Provider<Object> accountProvider = new AccountFactoryProvider(this);
    public Provider<Object> avatarProvider = new AvatarFactoryProvider(this);
    public Provider<Object> albumActivityInjectorProvider = new AlbumActivityFactoryProvider(this);
    public Provider<Object> becomeLegendsProvider = new BecomeLegendsFactoryProvider(this);
    public Provider<Object> basicInfoActivityBuilderProvider = new BasicInfoFactoryProvider(this);
    public Provider<Object> bindFactory = new BindFactoryProvider(this);
    public Provider<Object> energyFeedProvider = new EnergyFeedFactoryProvider(this);
    public Provider<Object> albumFragmentProvider = new AlbumFragmentFactoryProvider(this);
    public Provider<Object> newUserLikeActivityProvider = new NewUserLikeFactoryProvider(this);
    public Provider<Object> etPswObs = new EtPswObsProvider(this);
    public Provider<Object> friendListProvider = new FriendListFactoryProvider(this);
    public Provider<Object> rankingProvider = new RankingFactoryProvider(this);
    /**
     * The repository provider fields have no initializer and start as null. Each one must be
     * assigned before the first inject that reads it, or the get() call throws a
     * NullPointerException.
     */
    public Provider<UserRepository> userRepositoryProvider;
    public Provider<UploadRepository> uploadRepositoryProvider;
    public Provider<RoomRepository> roomRepositoryProvider;
    public Provider<ImRepository> imRepositoryProvider;
    public Provider<TokenRepository> tokenRepositoryProvider;
    public Provider<OrderRepository> orderRepositoryProvider;
    public Provider<HomeRepository> homeRepositoryProvider;
    public Provider<RelationRepository> relationRepositoryProvider;
    public Provider<AlbumRepository> albumRepositoryProvider;
    public Provider<MeetRepository> meetRepositoryProvider;
    public Provider<GameRepository> gameRepositoryProvider;
    public Provider<VoiceRoomRepository> voiceRoomRepositoryProvider;
    public Provider<TeamMemberRepository> teamMemberRepositoryProvider;
    public Provider<ServerRepository> serverRepositoryProvider;

    /**
     * Injector bound to one AlbumActivity. It wires a new AlbumPresenter with the album and upload
     * repositories.
     */
    public static final class AlbumActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final AlbumActivity activity;

        /**
         * The third parameter is never read. The factories in this class always pass null for it,
         * and the same holds for every subcomponent constructor below.
         */
        public AlbumActivitySubcomponentImpl(Component component, AlbumActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        /**
         * Casts the argument to AlbumActivity, so any other type throws a ClassCastException. Each
         * call builds a new presenter, so injecting the same activity twice replaces its presenter
         * and drops the first one.
         */
        @Override
        public void inject(Object instance) {
            AlbumActivity activity = (AlbumActivity) instance;
            // This is set first so the host activity holds the injector that its own child
            // fragments are later injected through.
            activity.androidInjector = component.dispatchingAndroidInjector();
            AlbumPresenter presenter = new AlbumPresenter();
            // The view is the activity captured when this subcomponent was created, not the
            // instance argument. The two are expected to be the same object. If they differ, the
            // presenter talks to the captured one.
            presenter.view = this.activity;
            presenter.albumRepository = component.albumRepositoryProvider.get();
            presenter.uploadRepository = component.uploadRepositoryProvider.get();
            // The presenter is handed over only after all its fields are filled, so the activity
            // never holds a partly wired presenter.
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one AvatarActivity. It wires a new AvatarPresenter with the user and
     * upload repositories.
     */
    public static final class AvatarActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final AvatarActivity activity;

        public AvatarActivitySubcomponentImpl(Component component, AvatarActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            AvatarActivity activity = (AvatarActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            AvatarPresenter presenter = new AvatarPresenter();
            // The view comes from the activity captured at construction, as in every subcomponent
            // here.
            presenter.view = this.activity;
            presenter.userRepository = component.userRepositoryProvider.get();
            presenter.uploadRepository = component.uploadRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Factory for AlbumFragment injectors. It stores only the Component, so one factory can serve
     * any number of fragments. Each create call returns a separate subcomponent.
     */
    public static final class AlbumFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AlbumFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        /**
         * One subcomponent is created per fragment instance. A non-AlbumFragment argument fails
         * the cast with a ClassCastException before anything is built.
         */
        @Override
        public AndroidInjector create(Object instance) {
            AlbumFragment fragment = (AlbumFragment) instance;
            return new AlbumFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for EnergyFeedActivity injectors. A non-matching argument fails the cast in create.
     */
    public static final class EnergyFeedActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public EnergyFeedActivitySubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EnergyFeedActivity activity = (EnergyFeedActivity) instance;
            return new EnergyFeedActivitySubcomponentImpl(component, activity, null);
        }
    }

    /**
     * Factory for BecomeLegendsActivity injectors. It follows the same pattern: cast, then one new
     * subcomponent per instance.
     */
    public static final class BecomeLegendsActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public BecomeLegendsActivitySubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BecomeLegendsActivity activity = (BecomeLegendsActivity) instance;
            return new BecomeLegendsActivitySubcomponentImpl(component, activity, null);
        }
    }

    /**
     * Factory for AvatarActivity injectors. The subcomponent it returns is bound to the activity
     * passed to create.
     */
    public static final class AvatarActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AvatarActivitySubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AvatarActivity activity = (AvatarActivity) instance;
            return new AvatarActivitySubcomponentImpl(component, activity, null);
        }
    }

    /**
     * Factory for AccountActivity injectors.
     */
    public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AccountActivitySubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AccountActivity activity = (AccountActivity) instance;
            return new AccountActivitySubcomponentImpl(component, activity, null);
        }
    }

    /**
     * Factory for BasicInfoActivity injectors.
     */
    public static final class BasicInfoActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public BasicInfoActivitySubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BasicInfoActivity activity = (BasicInfoActivity) instance;
            return new BasicInfoActivitySubcomponentImpl(component, activity, null);
        }
    }

    /**
     * Injector bound to one GamesFragment. The rules match the activity injectors: a new presenter
     * on each call, and the view is taken from the fragment captured at construction.
     */
    public static final class GamesFragmentSubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final GamesFragment fragment;

        public GamesFragmentSubcomponentImpl(Component component, GamesFragment fragment, AccountFactoryProvider marker) {
            this.component = component;
            this.fragment = fragment;
        }

        @Override
        public void inject(Object instance) {
            GamesFragment fragment = (GamesFragment) instance;
            // A fragment also receives the dispatching injector, so fragments nested inside it can
            // be injected in turn.
            fragment.androidInjector = component.dispatchingAndroidInjector();
            GamesPresenter presenter = new GamesPresenter();
            presenter.view = this.fragment;
            presenter.gameRepository = component.gameRepositoryProvider.get();
            HomeRepository homeRepository = component.homeRepositoryProvider.get();
            // Assigned last so the fragment only ever sees the finished presenter.
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector bound to one SelectActivity. Its presenter type is ServersPresenter, not a
     * presenter named after the activity.
     */
    public static final class SelectActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final SelectActivity activity;

        public SelectActivitySubcomponentImpl(Component component, SelectActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            SelectActivity activity = (SelectActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            ServersPresenter presenter = new ServersPresenter();
            presenter.view = this.activity;
            presenter.gameRepository = component.gameRepositoryProvider.get();
            // The server repository comes from the shared provider, so every ServersPresenter gets
            // whatever that provider returns.
            presenter.serverRepository = component.serverRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one GameSettingActivity. It wires the game and upload repositories.
     */
    public static final class GameSettingActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final GameSettingActivity activity;

        public GameSettingActivitySubcomponentImpl(Component component, GameSettingActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            GameSettingActivity activity = (GameSettingActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            GameSettingPresenter presenter = new GameSettingPresenter();
            presenter.view = this.activity;
            presenter.gameRepository = component.gameRepositoryProvider.get();
            presenter.uploadRepository = component.uploadRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one GameInfoActivity.
     */
    public static final class GameInfoActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final GameInfoActivity activity;

        public GameInfoActivitySubcomponentImpl(Component component, GameInfoActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            GameInfoActivity activity = (GameInfoActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            GameInfoPresenter presenter = new GameInfoPresenter();
            // Here the repository is written before the view. The order of these writes has no
            // effect, because the presenter is not reachable from the activity until the final
            // assignment.
            presenter.meetRepository = component.meetRepositoryProvider.get();
            presenter.view = this.activity;
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one NewUserLikeActivity. It wires only the game repository.
     */
    public static final class NewUserLikeActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final NewUserLikeActivity activity;

        public NewUserLikeActivitySubcomponentImpl(Component component, NewUserLikeActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            NewUserLikeActivity activity = (NewUserLikeActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            NewUserLikePresenter presenter = new NewUserLikePresenter();
            presenter.gameRepository = component.gameRepositoryProvider.get();
            presenter.view = this.activity;
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one MeetChooseGameActivity. It uses the meet repository, not the game
     * repository that ChooseGameActivity uses.
     */
    public static final class MeetChooseGameActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final MeetChooseGameActivity activity;

        public MeetChooseGameActivitySubcomponentImpl(Component component, MeetChooseGameActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            MeetChooseGameActivity activity = (MeetChooseGameActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            MeetChooseGamePresenter presenter = new MeetChooseGamePresenter();
            presenter.meetRepository = component.meetRepositoryProvider.get();
            presenter.view = this.activity;
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one ChooseGameActivity.
     */
    public static final class ChooseGameActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final ChooseGameActivity activity;

        public ChooseGameActivitySubcomponentImpl(Component component, ChooseGameActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            ChooseGameActivity activity = (ChooseGameActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            ChooseGamePresenter presenter = new ChooseGamePresenter();
            presenter.gameRepository = component.gameRepositoryProvider.get();
            presenter.view = this.activity;
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one VerificationActivity. It wires only the user repository.
     */
    public static final class VerificationActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final VerificationActivity activity;

        public VerificationActivitySubcomponentImpl(Component component, VerificationActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            VerificationActivity activity = (VerificationActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            VerificationPresenter presenter = new VerificationPresenter();
            presenter.userRepository = component.userRepositoryProvider.get();
            presenter.view = this.activity;
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one RegisterActivity. Besides the presenter, it sets an AuthHelper on the
     * activity.
     */
    public static final class RegisterActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final RegisterActivity activity;

        public RegisterActivitySubcomponentImpl(Component component, RegisterActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            RegisterActivity activity = (RegisterActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            RegisterPresenter presenter = new RegisterPresenter();
            presenter.view = this.activity;
            presenter.userRepository = component.userRepositoryProvider.get();
            activity.presenter = presenter;
            // The AuthHelper is constructed directly, not taken from a provider, so each injection
            // creates its own instance. It is not shared with the one LoginActivity receives.
            activity.authHelper = new AuthHelper();
        }
    }

    /**
     * Injector bound to one EditTeamInfoActivity. It wires the room repository.
     */
    public static final class EditTeamInfoActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final EditTeamInfoActivity activity;

        public EditTeamInfoActivitySubcomponentImpl(Component component, EditTeamInfoActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            EditTeamInfoActivity activity = (EditTeamInfoActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            EditTeamInfoPresenter presenter = new EditTeamInfoPresenter();
            presenter.view = this.activity;
            presenter.roomRepository = component.roomRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one EllaVioDetailActivity. It reads seven repository providers, so each
     * of those fields must already be set before this inject runs.
     */
    public static final class EllaVioDetailActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final EllaVioDetailActivity activity;

        public EllaVioDetailActivitySubcomponentImpl(Component component, EllaVioDetailActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            EllaVioDetailActivity activity = (EllaVioDetailActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            EllaVioDetailPresenter presenter = new EllaVioDetailPresenter();
            presenter.view = this.activity;
            presenter.roomRepository = component.roomRepositoryProvider.get();
            presenter.voiceRoomRepository = component.voiceRoomRepositoryProvider.get();
            presenter.orderRepository = component.orderRepositoryProvider.get();
            presenter.userRepository = component.userRepositoryProvider.get();
            ImRepository imRepository = component.imRepositoryProvider.get();
            GameRepository gameRepository = component.gameRepositoryProvider.get();
            presenter.teamMemberRepository = component.teamMemberRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one FrameActivity.
     */
    public static final class FrameActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final FrameActivity activity;

        public FrameActivitySubcomponentImpl(Component component, FrameActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            FrameActivity activity = (FrameActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            FramePresenter presenter = new FramePresenter();
            presenter.view = this.activity;
            presenter.userRepository = component.userRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one UserProfileActivity. It calls get() on six repository providers, so
     * all six must already be assigned.
     */
    public static final class UserProfileActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final UserProfileActivity activity;

        public UserProfileActivitySubcomponentImpl(Component component, UserProfileActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            UserProfileActivity activity = (UserProfileActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            UserProfilePresenter presenter = new UserProfilePresenter();
            presenter.view = this.activity;
            presenter.userRepository = component.userRepositoryProvider.get();
            AlbumRepository albumRepository = component.albumRepositoryProvider.get();
            RoomRepository roomRepository = component.roomRepositoryProvider.get();
            MeetRepository meetRepository = component.meetRepositoryProvider.get();
            RelationRepository relationRepository = component.relationRepositoryProvider.get();
            presenter.gameRepository = component.gameRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one LoginActivity. It wires the user, login, token and IM repositories,
     * plus its own AuthHelper.
     */
    public static final class LoginActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final LoginActivity activity;

        public LoginActivitySubcomponentImpl(Component component, LoginActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            LoginActivity activity = (LoginActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            LoginPresenter presenter = new LoginPresenter();
            presenter.userRepository = component.userRepositoryProvider.get();
            presenter.view = this.activity;
            presenter.loginRepository = component.loginRepositoryProvider.get();
            presenter.tokenRepository = component.tokenRepositoryProvider.get();
            presenter.imRepository = component.imRepositoryProvider.get();
            activity.presenter = presenter;
            // A new AuthHelper is created on every injection, as in RegisterActivity.
            activity.authHelper = new AuthHelper();
        }
    }

    /**
     * Injector bound to one MainActivity. It calls get() on eight repository providers in turn, so
     * a null in any of them aborts the injection part way.
     */
    public static final class MainActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final MainActivity activity;

        public MainActivitySubcomponentImpl(Component component, MainActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            MainActivity activity = (MainActivity) instance;
            activity.androidInjector = component.dispatchingAndroidInjector();
            MainPresenter presenter = new MainPresenter();
            presenter.userRepository = component.userRepositoryProvider.get();
            presenter.view = this.activity;
            presenter.uploadRepository = component.uploadRepositoryProvider.get();
            RoomRepository roomRepository = component.roomRepositoryProvider.get();
            presenter.imRepository = component.imRepositoryProvider.get();
            presenter.tokenRepository = component.tokenRepositoryProvider.get();
            presenter.orderRepository = component.orderRepositoryProvider.get();
            presenter.homeRepository = component.homeRepositoryProvider.get();
            presenter.relationRepository = component.relationRepositoryProvider.get();
            activity.presenter = presenter;
            // The MainPageHelper is constructed directly, so each MainActivity injection gets a
            // separate instance. It is assigned after the presenter.
            activity.mainPageHelper = new MainPageHelper();
        }
    }

    /**
     * Factory for SkillProfileFragment injectors. Each create call casts the argument and binds a
     * new subcomponent to it.
     */
    public static final class SkillProfileFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public SkillProfileFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SkillProfileFragment fragment = (SkillProfileFragment) instance;
            return new SkillProfileFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for UserSkillsFragment injectors.
     */
    public static final class UserSkillsFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public UserSkillsFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            UserSkillsFragment fragment = (UserSkillsFragment) instance;
            return new UserSkillsFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for ImmediatelyFragment injectors.
     */
    public static final class ImmediatelyFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public ImmediatelyFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ImmediatelyFragment fragment = (ImmediatelyFragment) instance;
            return new ImmediatelyFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for EllaVioLifeStyleFragment injectors.
     */
    public static final class EllaVioLifeStyleFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public EllaVioLifeStyleFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EllaVioLifeStyleFragment fragment = (EllaVioLifeStyleFragment) instance;
            return new EllaVioLifeStyleFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for EllaVioFragment injectors.
     */
    public static final class EllaVioFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public EllaVioFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EllaVioFragment fragment = (EllaVioFragment) instance;
            return new EllaVioFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for CatBackgroundFragment injectors.
     */
    public static final class CatBackgroundFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public CatBackgroundFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CatBackgroundFragment fragment = (CatBackgroundFragment) instance;
            return new CatBackgroundFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for CatSkinFragment injectors.
     */
    public static final class CatSkinFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public CatSkinFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CatSkinFragment fragment = (CatSkinFragment) instance;
            return new CatSkinFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for VoiceChatFragment injectors.
     */
    public static final class VoiceChatFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public VoiceChatFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            VoiceChatFragment fragment = (VoiceChatFragment) instance;
            return new VoiceChatFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for ChooseFriendFragment injectors.
     */
    public static final class ChooseFriendFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public ChooseFriendFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ChooseFriendFragment fragment = (ChooseFriendFragment) instance;
            return new ChooseFriendFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for FriendListFragment injectors.
     */
    public static final class FriendListFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public FriendListFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            FriendListFragment fragment = (FriendListFragment) instance;
            return new FriendListFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    /**
     * Factory for RankingFragment injectors. Like every factory here, it keeps no per-instance
     * state, and each create call returns a separate subcomponent.
     */
    public static final class RankingFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public RankingFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RankingFragment fragment = (RankingFragment) instance;
            return new RankingFragmentSubcomponentImpl(component, fragment, null);
        }
    }
}
