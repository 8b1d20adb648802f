/*
 * Loads a user profile, follows or unfollows the user, and checks whether a shared skill may be
 * viewed. Each call runs on the IO scheduler, delivers on the main thread, and is registered
 * through addDisposable. The three success consumers handle responses the same way. An OK response
 * goes to an optional next callback, or is handled in place. One specific error code shows a toast
 * and opens the login route. Other errors go to errorCodeInvoke, or are thrown as ApiException.
 * The view, service and gameService fields must be set before any call. loadSkill leads to
 * loadUser, which calls shareSkill when the activity holds a positive skillId.
 */
package com.dramerex.android.feature.profile

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.databinding.ActivityUserProfileBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.SimpleSkillDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.feature.album.AlbumFragment
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import com.dramerex.android.feature.profile.service.UserSkillsFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding3.view.clicks
import app.api.ApiErrorCode
import app.account.SkillApi
import app.account.UserApi
import app.profile.handlers.ConfirmSkillScanBuffAction
import app.profile.handlers.PrizeClickHandler
import app.profile.handlers.TabSelectionListener
import app.profile.handlers.UserProfileView
import app.profile.handlers.UserVisitedErrorConsumer
import app.profile.handlers.UserVisitedSubscriber
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import app.ext.loadCircleImage
import app.ext.loadCompatBackgroundImage
import app.ext.loadPublicPicture
import app.ext.setEpalIcon
import app.ext.setStatusIconAll
import app.ext.setVipFlag
import app.ext.setVipText

/**
 * The presenter drives the profile screen. Several paths cast view to UserProfileActivity to reach
 * its binding, fragments, view model and dialog helper, so those paths only work when that
 * activity is the view.
 */
class UserProfilePresenter : AbsPresenter() {
    /**
     * This lateinit field must be assigned before any method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: UserProfileView
    /**
     * This service handles user detail, follow and visit-recording requests, and is reached again
     * through activity.presenter when a profile is rendered.
     */
    lateinit var service: UserApi
    /**
     * This service handles skill lookups and the viewable check behind the share dialog.
     */
    lateinit var gameService: SkillApi

    fun loadSkill(skillId: Int) {
        // Opened by skill only: the skill names its owner, whose profile is then loaded.
        view.showLoading()
        // Loading is dismissed on both the success path and the failure path, so the indicator
        // never stays up after this request ends.
        addDisposable(gameService.getSkill(SimpleSkillDTO(skillId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                view.dismiss2()
                // A response that is OK but carries no skill is treated like a failure and only
                // shows the error message.
                val skill = r.data
                if (r.isOk && skill != null) {
                    (view as UserProfileActivity).userId = skill.userId
                    loadUser(skill.userId)
                } else {
                    // When errorMsg is null, an empty string is passed on.
                    view.showMessage(r.errorMsg ?: "")
                }
            }, { e ->
                view.dismiss2()
                // Transport errors show the exception message, or an empty string when it has
                // none.
                view.showMessage(e.message ?: "")
            })
        )
    }

    /**
     * The follow request is built from the signed-in user's id, the target id, and the status
     * string "FOLLOWED" or "CANCELED" chosen by isFollow. FollowConsumer gets no next, complete or
     * errorCodeInvoke, so an OK response always posts an OnFollowEvent. Any error code other than
     * the login one throws ApiException out of accept.
     */
    fun followOrCancel(userId: Int, isFollow: Boolean) {
        val dto = UserFollowedDTO(AppUtils.getUserId(), userId, if (isFollow) "FOLLOWED" else "CANCELED")
        addDisposable(service.followOrCancel(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FollowConsumer(follow = isFollow, userId = userId),
                FollowErrorConsumer(presenter = this@UserProfilePresenter)
            )
        )
    }

    /**
     * Checks whether the skill can be viewed and, if so, opens the prize dialog through
     * ShareSkillConsumer.
     */
    fun shareSkill(skillId: Int, shareCode: String?) {
        val dto = SimpleSkillDTO(skillId)
        // The share code is attached only when it is non-null and not blank, so an empty code is
        // never sent.
        if (!shareCode.isNullOrBlank()) {
            dto.shareCode = shareCode
        }
        // The frozen-account error code swaps in the activity's back button instead of showing a
        // message; every other code shows the message text.
        addDisposable(
            gameService.checkSkillViewable(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ShareSkillConsumer(
                        presenter = this@UserProfilePresenter,
                        errorCodeInvoke = { code, msg ->
                            if (code == ApiErrorCode.ACCOUNT_FROZEN.code) {
                                (view as UserProfileActivity).setupBackButton()
                            } else {
                                view.showMessage(msg)
                            }
                        }
                    ), ShareSkillErrorConsumer(presenter = this@UserProfilePresenter)
                )
        )
    }

    /**
     * Fetches the profile and renders it through UserInfoConsumer. Both consumers receive a
     * complete callback that dismisses loading. Every response path in UserInfoConsumer invokes
     * it, because errorCodeInvoke is supplied here and the throw branch is never reached.
     */
    fun loadUser(userId: Int) {
        view.showLoading()
        addDisposable(
            service.getUserDetail(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UserInfoConsumer(
                        complete = { view.dismiss2() },
                        presenter = this@UserProfilePresenter,
                        errorCodeInvoke = { code, msg ->
                            if (code == ApiErrorCode.ACCOUNT_FROZEN.code) {
                                (view as UserProfileActivity).setupBackButton()
                            } else {
                                view.showMessage(msg)
                            }
                        }
                    ),
                    UserInfoErrorConsumer(
                        complete = { view.dismiss2() },
                        presenter = this@UserProfilePresenter
                    )
                )
        )
    }

    /**
     * Handles a follow response. When next is null, the result is broadcast as an OnFollowEvent on
     * the default EventBus.
     */
    private class FollowConsumer(
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        private val follow: Boolean,
        private val userId: Int,
    ) : Consumer<Any> {
        override fun accept(o: Any) {
            // This is an unchecked cast; input that is not a Response throws ClassCastException.
            val r: Response<*> = o as Response<*>
            if (r.isOk) {
                // also returns the non-null next, so the elvis run block executes only when next
                // is null.
                next?.also {
                    it.invoke(r.data)
                    complete?.invoke()
                } ?: run {
                    r.data ?: Any::class.java.newInstance()
                    // The event carries both the new follow flag and the target userId, so
                    // subscribers can tell which profile changed.
                    val event = OnFollowEvent(follow)
                    event.userId = userId
                    EventBus.getDefault().post(event)
                    Timber.d("followOrCancel onNex: %s", follow)
                    complete?.invoke()
                }
            } else {
                // For this one error code, complete runs first and a toast is shown if the
                // application instance exists. The app then navigates to /router/login, and
                // errorCodeInvoke is skipped.
                if (r.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.also {
                        it.showToastIfNotEmpty(r.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login"
                    )
                } else {
                    // Null errorCode and errorMsg are turned into empty strings before the
                    // callback. Without a callback, the error is thrown as ApiException from
                    // accept.
                    errorCodeInvoke?.also {
                        it.invoke(r.errorCode ?: "", r.errorMsg ?: "")
                        complete?.invoke()
                    } ?: run {
                        throw ApiException(r.errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Handles a failed follow stream. It shows the message from logErrorAndGetMessage, logs it
     * with Timber, and then calls complete, which is null when built by followOrCancel.
     */
    private class FollowErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: UserProfilePresenter,
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", throwable)
            )
            Timber.e("followOrCancel onError: %s", throwable.message)
            complete?.invoke()
        }
    }

    /**
     * Treats the response data as a Boolean viewable flag and shows the prize dialog only when it
     * is true. The response protocol is the same as in FollowConsumer.
     */
    private class ShareSkillConsumer(
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        private val presenter: UserProfilePresenter
    ) : Consumer<Any> {
        override fun accept(o: Any) {
            val responseAsync = o as Response<*>
            if (responseAsync.isOk) {
                next?.also {
                    it.invoke(responseAsync.data)
                    complete?.invoke()
                } ?: run {
                    // Null data counts as false, so no dialog is shown. Data that is not a Boolean
                    // throws ClassCastException.
                    val isViewAble = (responseAsync.data
                        ?: false) as Boolean
                    val activity: UserProfileActivity =
                        presenter.view as UserProfileActivity
                    if (isViewAble) {
                        // create() must come before the setters and the binding access, which
                        // configure the dialog built by create().
                        activity.dialogHelper.also { dialogHelper ->
                            val action = ConfirmSkillScanBuffAction(activity)
                            dialogHelper.create()
                            dialogHelper.setGravity(Gravity.CENTER)
                            // This width ratio matches the 0.8 factor used below for sizing, so
                            // the panels fill the dialog's width.
                            dialogHelper.setWidthRatio(0.8)
                            dialogHelper.setBackgroundColorRes(R.color.transparent)
                            dialogHelper.setCornerRadius(8)
                            dialogHelper.setCancelable(false)
                            dialogHelper.setCanceledOnTouchOutside(false)
                            dialogHelper.setDismissOnClick(R.id.ivClose)
                            dialogHelper.binding.apply {
                                // Sizes are derived from the real screen width. For example, 1080
                                // px gives a width of 864.0. flPrize and clCommon get 864 / 0.85 =
                                // 1016, and clSkillFree becomes 864 wide by 864 / 1.84 = 469.
                                val width = AppUtils.getRealScreenWidth() * 0.8
                                flPrize.layoutParams.height = (width / 0.85).toInt()
                                val widthInt = width.toInt()
                                clSkillFree.layoutParams.width = widthInt
                                clSkillFree.layoutParams.height =
                                    (width / 1.84).toInt()
                                clCommon.layoutParams.width = widthInt
                                clCommon.layoutParams.height = (width / 0.85).toInt()
                                // The prize image is square at the screen width divided by 1.87.
                                // For example, 1080 px gives 577 by 577.
                                val imageWidth = AppUtils.getRealScreenWidth() / 1.87
                                ivPrizeSkill.layoutParams.width = imageWidth.toInt()
                                ivPrizeSkill.layoutParams.height = imageWidth.toInt()
                                // The dialog always opens on the opening panel, with both result
                                // panels hidden.
                                llOpenPrize.visibility = View.VISIBLE
                                clSkillResult.visibility = View.GONE
                                clCommonResult.visibility = View.GONE
                                // Either view may be null in the binding. Each non-null one gets a
                                // click subscription that runs PrizeClickHandler with the binding,
                                // action and dialog helper, and sends stream errors to
                                // ClickErrorLogger.
                                arrayOf(ivOpenPrize, ivFree).forEach {
                                    if (it != null) {
                                        it.clicks().subscribe(
                                            PrizeClickHandler<Any>(
                                                it,
                                                this,
                                                action,
                                                dialogHelper
                                            ), ClickErrorLogger
                                        )
                                    }
                                }
                            }
                            // This is the same helper object configured above, reached through the
                            // activity.
                            activity.dialogHelper.show()
                        }
                    }
                    // complete runs whether or not the dialog was shown.
                    complete?.invoke()
                }
            } else {
                if (responseAsync.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.also {
                        it.showToastIfNotEmpty(responseAsync.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login"
                    )
                } else {
                    errorCodeInvoke?.also {
                        it.invoke(responseAsync.errorCode ?: "", responseAsync.errorMsg ?: "")
                        complete?.invoke()
                    } ?: run {
                        throw ApiException(responseAsync.errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Handles a failed viewable check. It shows the message from logErrorAndGetMessage and calls
     * complete, which is null when built by shareSkill.
     */
    private class ShareSkillErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: UserProfilePresenter
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", throwable)
            )
            complete?.invoke()
        }
    }

    /**
     * Renders the fetched user into the activity binding, builds the tab pages, and may start the
     * share check. The response protocol is the same as in FollowConsumer.
     */
    private class UserInfoConsumer(
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        private val presenter: UserProfilePresenter,
    ) : Consumer<Any> {
        override fun accept(o: Any) {
            val responseAsync = o as Response<*>
            if (responseAsync.isOk) {
                next?.also {
                    it.invoke(responseAsync.data)
                    complete?.invoke()
                } ?: run {
                    // Null data is replaced by a User made through its no-argument constructor.
                    // Data of another type throws ClassCastException.
                    val user: User = (responseAsync.data
                        ?: User::class.java.newInstance()) as User
                    val activity: UserProfileActivity =
                        presenter.view as UserProfileActivity
                    // The user is stored on both the activity and its view model, so later readers
                    // of either see the same object.
                    activity.user = user
                    activity.viewModel.user = user
                    val binding: ActivityUserProfileBinding = activity.binding
                    binding.apply {
                        // The alias is preferred, and nickname is used only when the alias is null
                        // or empty.
                        tvName.text = if (user.alias.isNullOrEmpty()) user.nickname else user.alias
                        // Applies when someone other than the signed-in user has isBlockMe equal
                        // to "ENABLED". Follow and action buttons are hidden, the blocked layout
                        // is shown, and the pager and tabs are emptied. Setting scrollFlags to 0
                        // stops the collapsing toolbar from scrolling. No visit is recorded in
                        // this branch.
                        if (!AppUtils.isCurrentUser(user.userId) && user.isBlockMe == "ENABLED") {
                            btnFollow.visibility = View.GONE
                            layoutBlack.visibility = View.VISIBLE
                            layoutBtn.visibility = View.GONE
                            vpContainer.removeAllViews()
                            tlSkill.removeAllViews()

                            tvNickname.text =
                                if (user.alias.isNullOrEmpty()) user.nickname else user.alias
                            tvNickname.setTextColor(activity.getColor(R.color.textDefault))
                            ivHeadImg.loadCircleImage(user.headImg, R.mipmap.default_avatar)
                            ivEpalLevel.setEpalIcon(user.merchantLevel)
                            (ctpLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                                0
                        } else {
                            // Records a visit without waiting for it. The result goes to
                            // UserVisitedSubscriber and errors to UserVisitedErrorConsumer, both
                            // built with null arguments.
                            val profilePresenter = activity.presenter
                            profilePresenter.addDisposable(
                                profilePresenter.service.addVisitedUser(SimpleUserDTO(user.userId))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        UserVisitedSubscriber(null, null, null),
                                        UserVisitedErrorConsumer(null)
                                    )
                            )
                            // Tab labels are built in the same order as the fragments, because
                            // configureTab gets each label by pager position. An approved user
                            // with guardians gets About, Services, Album, Feeds, Guardians. A
                            // non-approved user gets About, Album, Feeds.
                            val tabTextList = mutableListOf<String>()
                            tabTextList.add(activity.getString(R.string.about))
                            if (user.isApproved) {
                                tabTextList.add(activity.getString(R.string.services))
                            }
                            tabTextList.add(activity.getString(R.string.menu_album))
                            tabTextList.add(activity.getString(R.string.feeds))
                            // Clearing first keeps a repeated load from adding a second set of
                            // pages.
                            activity.fragments.clear()
                            activity.fragments
                                .add(InformationFragment().apply {
                                    arguments = Bundle().apply {
                                        putParcelable("user", user)
                                    }
                                })
                            // The services page receives the owner's id plus the activity's
                            // skillId and shareCode.
                            if (user.isApproved) {
                                activity.fragments.add(
                                    UserSkillsFragment().apply {
                                        arguments = Bundle().apply {
                                            putInt("userId", user.userId)
                                            putInt("skillId", activity.skillId)
                                            putString("shareCode", activity.shareCode)
                                        }
                                    })
                            }

                            activity.fragments.add(
                                AlbumFragment().apply {
                                    arguments =
                                        CommonUtils.createIntBundle("userId", user.userId)
                                })
                            activity.fragments.add(
                                UserFeedsFragment().apply {
                                    arguments =
                                        CommonUtils.createIntBundle("userId", user.userId)
                                })
                            // The guardians tab appears for approved users when
                            // sellerGuardianEnabled is false, or when the profile belongs to the
                            // signed-in user. Its label and fragment are both added last, so the
                            // two lists stay aligned.
                            if (user.isApproved && (!user.sellerGuardianEnabled || AppUtils.isCurrentUser(
                                    user.userId
                                ))
                            ) {
                                tabTextList.add(activity.getString(R.string.guardians))
                                activity.fragments
                                    .add(EpalKnightFragment().apply {
                                        arguments = Bundle().apply {
                                            putInt("userId", user.userId)
                                            putString(
                                                "name",
                                                if (user.alias.isNullOrBlank()) user.nickname else user.alias
                                            )
                                        }
                                    })
                            }

                            // The offscreen limit equals the page count, so every page stays alive
                            // once created.
                            vpContainer.offscreenPageLimit = activity.fragments.size
                            vpContainer.registerOnPageChangeCallback(
                                ShowUserPageChangeCallback(activity)
                            )
                            vpContainer.adapter = ShowUserPagerAdapter(
                                activity,
                                activity.supportFragmentManager,
                                activity.lifecycle
                            )
                            tlSkill.addOnTabSelectedListener(TabSelectionListener())
                            // The adapter is set on the line above. TabLayoutMediator.attach needs
                            // an adapter and throws IllegalStateException without one. The true
                            // argument re-creates tabs when the adapter's data changes.
                            TabLayoutMediator(tlSkill, vpContainer, true)
                            { tab, p ->
                                activity.configureTab(
                                    list = tabTextList,
                                    tab = tab,
                                    position = p
                                )
                            }.attach()
                            // When accountType equals 2, bg_profile_official replaces the cover
                            // image. The cover observer below repeats this after each cover load.
                            if (user.accountType == 2) {
                                ivCover.setImageResource(R.mipmap.bg_profile_official)
                            }
                            tvNickname.setVipText(
                                user.memberType,
                                if (user.alias.isNullOrEmpty()) user.nickname else user.alias
                            )
                            ivHeadImg.loadCircleImage(user.headImg, R.mipmap.default_avatar)
                            ivHeadVip.loadPublicPicture(user.userAvatarFrame)
                            ivEpalLevel.setEpalIcon(user.merchantLevel)
                            ivVipLevel.setVipFlag(user.memberType)
                            if (user.legends) {
                                ivLegends.visibility = View.VISIBLE
                            } else {
                                ivLegends.visibility = View.GONE
                            }
                            // Uses activity.userId, set by loadSkill or by the activity. On one's
                            // own profile, chat, follow and play are hidden. Otherwise chat and
                            // follow are shown, follow state comes from isFollowed, and btnPlay is
                            // left unchanged.
                            if (AppUtils.isCurrentUser(activity.userId)) {
                                btnChat.visibility = View.GONE
                                btnFollow.visibility = View.GONE
                                btnPlay.visibility = View.GONE
                            } else {
                                btnChat.visibility = View.VISIBLE
                                btnFollow.visibility = View.VISIBLE
                                activity.setFollowState(user.isFollowed)
                            }
                        }
                        // From here on, the code runs for both blocked and normal profiles.
                        ivOnline.setStatusIconAll(user.onlineStatus)
                        // Sex values 0, 1 and 2 choose the male, female and nonconforming icons.
                        // Any other value leaves the current drawable unchanged.
                        when (user.sex) {
                            0 ->
                                tvGender.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.ic_gender_male_2,
                                    0,
                                    0,
                                    0
                                )
                            1 ->
                                tvGender.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.ic_gender_female_2,
                                    0,
                                    0,
                                    0
                                )
                            2 ->
                                tvGender.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.ic_gender_nonconforming_2,
                                    0,
                                    0,
                                    0
                                )
                        }
                        // When the birthday is hidden, the age text is cleared and the drawable
                        // padding is set to 0, so only the icon shows with no gap.
                        if (user.birthdayVisibleEnabled) {
                            tvGender.text = user.age.toString()
                        } else {
                            tvGender.text = ""
                            tvGender.compoundDrawablePadding = 0
                        }
                        // Language names are joined with "/". For example, English and Korean give
                        // "English/Korean", and an empty list hides tvLanguage.
                        val accentSequence = StringBuilder()
                        user.userLanguages.forEach {
                            with(accentSequence) {
                                if (this.isNotEmpty()) append("/")
                                append(it.languageName)
                            }
                        }
                        if (accentSequence.isEmpty()) {
                            tvLanguage.visibility = View.GONE
                        } else {
                            tvLanguage.visibility = View.VISIBLE
                            tvLanguage.text = accentSequence.toString()
                        }
                        //更新封面
                        activity.viewModel.coverLiveData.observe(activity) { coverUrl ->
                            coverUrl.loadCompatBackgroundImage(
                                ivCover,
                                false,
                                bgResId = if (user.isApproved) R.mipmap.bg_profile else R.drawable.bg_non_approved_profile
                            )
                            // Each cover emission reloads the cover with the approved or
                            // non-approved fallback and reloads the avatar frame. Then it puts the
                            // official cover back when accountType is 2, so a cover URL cannot
                            // replace it.
                            ivHeadVip.loadPublicPicture(user.userAvatarFrame)
                            if (user.accountType == 2) {
                                ivCover.setImageResource(R.mipmap.bg_profile_official)
                            }
                        }
                        // Index 1 is Services only for approved users. An approved profile opening
                        // on index 0 moves to Services. A non-approved profile at index 1 is sent
                        // back to About, because index 1 would be Album there.
                        if (user.isApproved && activity.currItem == 0) {
                            activity.currItem = 1
                        }
                        if (!user.isApproved && activity.currItem == 1) {
                            activity.currItem = 0
                        }
                        // The page index is set after the adapter, and the action buttons are
                        // updated for the same index.
                        vpContainer.currentItem = activity.currItem
                        activity.updateActionButtons(activity.currItem)
                        // postValue delivers the products to status observers on the main thread.
                        activity.viewModel.statusLiveData.postValue(user.products)
                        // The share check starts only after the profile is rendered, so its dialog
                        // appears over the loaded screen.
                        if (activity.skillId > 0) {
                            activity.presenter.shareSkill(activity.skillId, activity.shareCode)
                        }
                        // In loadUser this dismisses loading once rendering is finished.
                        complete?.invoke()
                    }
                }
            } else {
                // Same error handling as in FollowConsumer. In loadUser, errorCodeInvoke is always
                // supplied, so the throw branch is not reached there.
                if (responseAsync.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.also {
                        it.showToastIfNotEmpty(responseAsync.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login"
                    )
                } else {
                    errorCodeInvoke?.also {
                        it.invoke(responseAsync.errorCode ?: "", responseAsync.errorMsg ?: "")
                        complete?.invoke()
                    } ?: run {
                        throw ApiException(responseAsync.errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Handles a failed profile request. It shows the message from logErrorAndGetMessage, then
     * calls complete, which dismisses loading in loadUser.
     */
    private class UserInfoErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: UserProfilePresenter,
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", throwable)
            )
            complete?.invoke()
        }
    }
}
