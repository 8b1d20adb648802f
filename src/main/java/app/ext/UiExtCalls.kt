/*
 * Gives Kotlin callers short extension and top-level names for image loading, text and icon setup,
 * activity titles, dialogs, tabs, view binding, click throttling, EventBus registration, room
 * checks and small conversions. Nearly every function is a one-line hand-off to a UiExtKt static,
 * and many names are aliases that reach the same static, so changing behaviour means changing the
 * static rather than these wrappers. The few that do their own work are loadImageAsBitmap,
 * loadImageWithTint, loadCompatBackgroundImage, gone, visible, View.throttleFirstClick,
 * isOwnRoom(Int) and dpToPixels. The file holds no state and needs no call order of its own. From
 * Java, these functions are statics of the class UiExtCalls.
 */
@file:JvmName("UiExtCalls")

package app.ext

// The Kotlin face of UiExtKt.java: the extension and top-level calls that the Kotlin callers make,
// each passed on to the Java static. Defaults are those of the Java mask overloads. The forms that
// take the receiver as the first argument carry a @JvmName so that they do not clash on the JVM.

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.model.user.AppUtils
import app.util.CommonUtils
import com.alibaba.android.arouter.facade.Postcard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dramerex.android.entity.response.Room
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * gone defaults to false. The trailing 0 is passed on unchanged on every call and is not a caller
 * choice.
 */
fun ImageView.loadPublicPicture(path: String?, gone: Boolean = false) = UiExtKt.loadPublicPicture(this, path, gone, 0)
/**
 * This routes through the extension above with its defaults, so this form can never ask for gone =
 * true.
 */
@JvmName("loadPublicPictureOf") fun loadPublicPicture(view: ImageView, path: String?) = view.loadPublicPicture(path)
fun ImageView.loadImageUrl(url: String?) = UiExtKt.loadImageUrl(this, url)
@JvmName("loadImageUrlOf") fun loadImageUrl(view: ImageView, url: String?) = UiExtKt.loadImageUrl(view, url)
fun ImageView.loadCircleImage(url: String?, res: Int) = UiExtKt.loadCircleImage(this, url, res)
@JvmName("loadCircleImageOf") fun loadCircleImage(view: ImageView, url: String?, res: Int) = UiExtKt.loadCircleImage(view, url, res)
fun ImageView.loadDefaultAvatar(url: String?) = UiExtKt.loadDefaultAvatar(this, url)
fun ImageView.loadResourceImage(res: Int) = UiExtKt.loadResourceImage(this, res)
/**
 * This is the same call as loadResourceImage; the two names are interchangeable.
 */
fun ImageView.loadDrawable(res: Int) = UiExtKt.loadResourceImage(this, res)
fun ImageView.loadDrawableSafely(context: Context, drawable: Drawable?) = UiExtKt.loadDrawableSafely(this, context, drawable)
fun ImageView.loadImageCenter(url: String?) = UiExtKt.loadImageCenterCrop(this, url)
@JvmName("loadImageCenterOf") fun loadImageCenter(view: ImageView, url: String?) = UiExtKt.loadImageCenterCrop(view, url)
fun ImageView.loadImageCircleCrop(url: String?) = UiExtKt.loadImageCircleCrop(this, url)
fun ImageView.loadImagePlain(url: String?) = UiExtKt.loadImagePlain(this, url)
/**
 * This goes to the same loadImagePlain as the line above, so it adds no behaviour of its own.
 */
fun ImageView.loadImageNoPlaceholder(url: String?) = UiExtKt.loadImagePlain(this, url)
@JvmName("loadImageNoPlaceholderOf") fun loadImageNoPlaceholder(view: ImageView, url: String?) = UiExtKt.loadImagePlain(view, url)
/**
 * This calls Glide directly instead of going through UiExtKt. It decodes the image as a Bitmap and
 * uses DiskCacheStrategy.DATA, so the fetched source data is what gets cached on disk. The request
 * is tied to the view's own context.
 */
fun ImageView.loadImageAsBitmap(url: String?) { Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.DATA).into(this) }
/** Loads the image under a dark veil, so that text drawn over it stays readable. */
fun ImageView.loadImageWithTint(url: String?) { UiExtKt.loadImagePlain(this, url); setColorFilter(0x66000000) }
/** Loads the image at this url into view; with no url, view shows bgResId (or is hidden, when gone). */
fun String?.loadCompatBackgroundImage(view: ImageView, gone: Boolean = false, bgResId: Int) {
    // A null or "" url never reaches Glide. With gone = true the view is hidden and its current
    // image stays as it was. Otherwise bgResId is set directly. Neither branch here, nor the Glide
    // path below, sets the view back to VISIBLE.
    if (isNullOrEmpty()) { if (gone) view.visibility = View.GONE else view.setImageResource(bgResId); return }
    // bgResId is used both as the placeholder and as the error image. A url whose load fails
    // therefore ends up showing the same resource as an empty url does.
    Glide.with(view.context).load(this).placeholder(bgResId).error(bgResId).into(view)
}
fun ImageView.loadImageNoMemoryCache(url: String?) = UiExtKt.loadImageNoMemoryCache(this, url)
/**
 * margin defaults to 0 and isCircle to true. For example, loadImageRounded(url, 8) asks for a
 * circle even though a corner radius is given; pass isCircle = false to get rounded corners.
 */
fun ImageView.loadImageRounded(url: String?, cornerRadius: Int, margin: Int = 0, isCircle: Boolean = true) =
    UiExtKt.loadImageRounded(this, url, cornerRadius, margin, isCircle, 0)
/**
 * The receiver-first form always uses margin 0 and isCircle true, because it has no way to pass
 * either one.
 */
@JvmName("loadImageRoundedOf") fun loadImageRounded(view: ImageView, url: String?, cornerRadius: Int) = view.loadImageRounded(url, cornerRadius)
fun ImageView.loadImageWithFallback(url: String?, res: Int) = UiExtKt.loadImageWithFallback(this, url, res)
/**
 * isCache defaults to true. The placeholder has no default and must always be given.
 */
fun ImageView.loadImageWithTransform(url: String?, radius: Int, margin: Int = 0, placeholder: Int, isCache: Boolean = true) =
    UiExtKt.loadImageWithTransform(this, url, radius, margin, placeholder, isCache, 0)
/**
 * width and height have no defaults and are passed on along with the placeholder.
 */
fun ImageView.loadRoundedImage(url: String?, radius: Int, margin: Int = 0, placeholder: Int, width: Int, height: Int) =
    UiExtKt.loadRoundedImage(this, url, radius, margin, placeholder, width, height, 0)
fun ImageView.loadDrawableWithBorder(res: Int, width: Int, height: Int) = UiExtKt.loadDrawableWithBorder(this, res, width, height)

fun TextView.setCategoryText(category: String?) = UiExtKt.setCategoryText(this, category)
/**
 * Unlike the extension above, this form accepts a null TextView and passes it on as it is.
 */
@JvmName("setCategoryTextOf") fun setCategoryText(view: TextView?, category: String?) = UiExtKt.setCategoryText(view, category)
fun TextView.setDrawableStart(res: Int) = UiExtKt.setDrawableStart(this, res)
fun TextView.setDrawableEnd(res: Int) = UiExtKt.setDrawableEnd(this, res)
@JvmName("setDrawableEndOf") fun setDrawableEnd(view: TextView, res: Int) = UiExtKt.setDrawableEnd(view, res)
fun TextView.setPaddingDp(horizontal: Int, vertical: Int) = UiExtKt.setPaddingDp(this, horizontal, vertical)
fun TextView.setFormattedText(res: Int, value: Int) = UiExtKt.setFormattedText(this, res, value)
/**
 * This has no extension form; the TextView is always the first argument.
 */
fun setBadgeCount(view: TextView, count: Int) = UiExtKt.setBadgeCount(view, count)
fun TextView.setVipText(memberType: String?, name: String?) = UiExtKt.setVipText(this, memberType, name)
fun ImageView.setUserLevelIcon(level: String?) = UiExtKt.setUserLevelIcon(this, level)
fun ImageView.setEpalIcon(level: String?) = UiExtKt.setEpalLevelIcon(this, level)
/**
 * Both setEpalIcon and setGradeIcon call setEpalLevelIcon, so they behave the same for any level.
 */
fun ImageView.setGradeIcon(level: String?) = UiExtKt.setEpalLevelIcon(this, level)
/**
 * gone and visible only switch between GONE and VISIBLE; INVISIBLE has no helper here.
 */
fun View.gone() { visibility = View.GONE }
fun View.visible() { visibility = View.VISIBLE }
fun Long.formatPrice(): String = UiExtKt.formatPrice(this)
fun formatCount(count: Int): String = UiExtKt.formatCount(count)
/**
 * Both booleans are passed through unchanged. Unlike showTitleWithBack, neither has a default.
 */
fun AppCompatActivity.applyActionBarStyle(title: String?, needBackBtn: Boolean, z: Boolean) = UiExtKt.applyActionBarStyle(this, title, needBackBtn, z)
fun ImageView.setGenderIcon(sex: Int) = UiExtKt.setGenderIcon(this, sex)
fun setOnlineStatusIcon(view: ImageView, code: Int, plain: Boolean) = UiExtKt.setOnlineStatusIcon(view, code, plain)
fun ImageView.setStatusIcon(status: String?) = UiExtKt.setStatusIcon(this, status)
fun ImageView.setStatusIconSmall(status: String?) = UiExtKt.setStatusIconSmall(this, status)
fun ImageView.setStatusIconAll(status: String?) = UiExtKt.setStatusIconAll(this, status)
fun ImageView.setVipFlag(memberType: String?) = UiExtKt.setVipFlag(this, memberType)
fun ImageView.setRoleBadge(accountType: String?) = UiExtKt.setRoleBadge(this, accountType)
fun Button.disableButton() = UiExtKt.disableButton(this)
fun Button.enableButton() = UiExtKt.enableButton(this)

/**
 * z defaults to false.
 */
fun AppCompatActivity.showActivityTitle(title: Int, z: Boolean = false) = UiExtKt.showActivityTitle(this, title, z)
@JvmName("showActivityTitleOf") fun showActivityTitle(activity: AppCompatActivity, title: Int, z: Boolean = false) = activity.showActivityTitle(title, z)
/**
 * This resolves to the extension above, because the receiver-first overload needs an activity
 * argument. The Default name is therefore an exact alias.
 */
fun AppCompatActivity.showActivityTitleDefault(title: Int, z: Boolean = false) = showActivityTitle(title, z)
@JvmName("showActivityTitleDefaultOf") fun showActivityTitleDefault(activity: AppCompatActivity, title: Int, z: Boolean = false) = activity.showActivityTitle(title, z)
fun AppCompatActivity.showTitleWithBack(title: String?, needBackBtn: Boolean = false) = UiExtKt.showTitleWithBack(this, title, needBackBtn)
@JvmName("showTitleWithBackOf") fun showTitleWithBack(activity: AppCompatActivity, title: String?, needBackBtn: Boolean = false) = activity.showTitleWithBack(title, needBackBtn)
/**
 * This is an alias of showTitleWithBack with the same default of needBackBtn = false.
 */
fun AppCompatActivity.showTitleWithBackDefault(title: String?, needBackBtn: Boolean = false) = showTitleWithBack(title, needBackBtn)
@JvmName("showTitleWithBackDefaultOf") fun showTitleWithBackDefault(activity: AppCompatActivity, title: String?, needBackBtn: Boolean = false) = activity.showTitleWithBack(title, needBackBtn)
fun AppCompatActivity.overrideSlideOutTransition() = UiExtKt.overrideSlideOutTransition(this)
@JvmName("overrideSlideOutTransitionOf") fun overrideSlideOutTransition(activity: AppCompatActivity) = UiExtKt.overrideSlideOutTransition(activity)
/**
 * The same Postcard is returned from the static, so the call can sit in a
 * build(...).withSlideUpTransition().navigation() chain.
 */
fun Postcard.withSlideUpTransition(): Postcard = UiExtKt.withSlideInFromBottom(this)

fun Activity.showBackConfirmDialog() = UiExtKt.showBackConfirmDialog(this)
@JvmName("showBackConfirmDialogOf") fun showBackConfirmDialog(activity: Activity) = UiExtKt.showBackConfirmDialog(activity)
/**
 * btnText and action default to null and are passed on as null; what the dialog does then is up to
 * the static.
 */
fun Activity.showSingleButtonDialog(title: String, msg: String, btnText: String? = null, action: (() -> Unit)? = null) =
    UiExtKt.showSingleButtonDialog(this, title, msg, btnText, action)
@JvmName("showSingleButtonDialogOf") fun showSingleButtonDialog(activity: Activity, title: String, msg: String, btnText: String? = null, action: (() -> Unit)? = null) =
    activity.showSingleButtonDialog(title, msg, btnText, action)
/**
 * This is the same static and argument order as showSingleButtonDialog. Only the parameter name
 * text differs.
 */
fun Activity.showSingleButtonDialogDefault(title: String, text: String, btnText: String? = null, action: (() -> Unit)? = null) =
    UiExtKt.showSingleButtonDialog(this, title, text, btnText, action)
@JvmName("showSingleButtonDialogDefaultOf") fun showSingleButtonDialogDefault(activity: Activity, title: String, text: String, btnText: String? = null, action: (() -> Unit)? = null) =
    activity.showSingleButtonDialogDefault(title, text, btnText, action)
/**
 * show defaults to true and gravity to 17, and both are passed through unchanged.
 */
fun Activity.showSingleButtonDialogGravity(title: String, text: String, btnText: String?, action: (() -> Unit)? = null, show: Boolean = true, gravity: Int = 17) =
    UiExtKt.showSingleButtonDialogGravity(this, title, text, btnText, action, show, gravity)
@JvmName("showSingleButtonDialogGravityOf") fun showSingleButtonDialogGravity(activity: Activity, title: String, text: String, btnText: String?, action: (() -> Unit)? = null, show: Boolean = true, gravity: Int = 17) =
    activity.showSingleButtonDialogGravity(title, text, btnText, action, show, gravity)
/**
 * This reaches a different static from the Gravity form. Its fifth argument is isCancelable, and
 * it ends with a fixed 0.
 */
fun Activity.showSingleButtonDialogDefaults(title: String, text: String, btnText: String? = null, action: (() -> Unit)? = null, isCancelable: Boolean = true, gravity: Int = 17) =
    UiExtKt.showSingleButtonDialogDefaults(this, title, text, btnText, action, isCancelable, gravity, 0)
/**
 * Each of cancelText, cancelAction, confirmText and confirmAction defaults to null independently.
 * show defaults to true, and a trailing 0 is appended.
 */
fun Activity.showDoubleButtonDialog(title: String, text: String, cancelText: String? = null, cancelAction: (() -> Unit)? = null, confirmText: String? = null, confirmAction: (() -> Unit)? = null, show: Boolean = true) =
    UiExtKt.showDoubleButtonDialog(this, title, text, cancelText, cancelAction, confirmText, confirmAction, show, 0)
@JvmName("showDoubleButtonDialogOf") fun showDoubleButtonDialog(activity: Activity, title: String, text: String, cancelText: String? = null, cancelAction: (() -> Unit)? = null, confirmText: String? = null, confirmAction: (() -> Unit)? = null, show: Boolean = true) =
    activity.showDoubleButtonDialog(title, text, cancelText, cancelAction, confirmText, confirmAction, show)
fun AppCompatActivity.showRechargeDialog(amount: Long) = UiExtKt.showRechargeDialog(this, amount)
@JvmName("showRechargeDialogOf") fun showRechargeDialog(activity: AppCompatActivity, amount: Long) = UiExtKt.showRechargeDialog(activity, amount)
fun showMediaPickerSheet(activity: AppCompatActivity) = UiExtKt.showMediaPickerSheet(activity)
fun AppCompatActivity.showServiceHelpDialog() = UiExtKt.showServiceHelpDialog(this)
/**
 * The spread operator passes each fragment as its own vararg element; without it the array would
 * arrive as a single element. showIndex is forwarded unchanged.
 */
fun showFragment(activity: FragmentActivity, containerId: Int, showIndex: Int, vararg fragments: Fragment) =
    UiExtKt.showFragments(activity, containerId, showIndex, *fragments)

/**
 * The receiver is nullable, so a null tab is passed on as null. textSizeSp defaults to 18f and
 * style to 0.
 */
fun TabLayout.Tab?.styleTab(selected: Boolean, textSizeSp: Float = 18f, style: Int = 0) = UiExtKt.styleTab(this, selected, textSizeSp, style)
@JvmName("styleTabOf") fun styleTab(tab: TabLayout.Tab?, selected: Boolean, textSizeSp: Float = 18f, style: Int = 0) = tab.styleTab(selected, textSizeSp, style)
fun TabLayout.Tab?.styleTabDefault(isSelected: Boolean, defaultTextSize: Float = 18f, style: Int = 0) = styleTab(isSelected, defaultTextSize, style)
/**
 * setupTabsDefault below is an alias of this Array form. setupTabs takes a List instead and
 * reaches a separate static.
 */
fun TabLayout.setupTabsArray(layoutInflater: LayoutInflater, tabs: Array<String>, textSize: Float, textSizeChecked: Float, style: Int = 0) =
    UiExtKt.setupTabsArray(this, layoutInflater, tabs, textSize, textSizeChecked, style)
fun TabLayout.setupTabsDefault(layoutInflater: LayoutInflater, tabs: Array<String>, textSize: Float, textSizeChecked: Float, style: Int = 0) =
    setupTabsArray(layoutInflater, tabs, textSize, textSizeChecked, style)
fun TabLayout.setupTabs(layoutInflater: LayoutInflater, tabs: List<String>, textSize: Float, textSizeChecked: Float, style: Int = 0) =
    UiExtKt.setupTabs(this, layoutInflater, tabs, textSize, textSizeChecked, style)

fun <VB : ViewBinding> ComponentActivity.activityViewBinding(inflate: (LayoutInflater) -> VB): Lazy<VB> = UiExtKt.activityViewBinding(this, inflate)
fun <VB : ViewBinding> Fragment.fragmentViewBinding(bind: (View) -> VB) = UiExtKt.fragmentViewBinding(this, bind)
/**
 * Both viewBinding overloads share one name; the receiver type (ComponentActivity or Fragment)
 * picks the overload. The activity form takes an inflate lambda, while the fragment form takes a
 * bind lambda on an existing View.
 */
fun <VB : ViewBinding> ComponentActivity.viewBinding(inflate: (LayoutInflater) -> VB): Lazy<VB> = activityViewBinding(inflate)
fun <VB : ViewBinding> Fragment.viewBinding(bind: (View) -> VB) = fragmentViewBinding(bind)
fun <T> Observable<T>.throttleFirstClick(): Observable<T> = UiExtKt.throttleFirstClick(this)
@JvmName("throttleFirstClickOf") fun <T> throttleFirstClick(observable: Observable<T>): Observable<T> = UiExtKt.throttleFirstClick(observable)
/**
 * This builds the click Observable with CommonUtils.clicks and then applies the Observable
 * throttleFirstClick above, so view clicks and other streams share one throttling rule. It emits
 * Unit for each click that passes the throttle.
 */
fun View.throttleFirstClick(): Observable<Unit> = CommonUtils.clicks(this, "\$this\$clicks", this).throttleFirstClick()
/**
 * registerSubscriber, safeRegister and registerIfNeeded, in both extension and receiver-first
 * forms, all reach registerIfNeeded. Any of them can be paired with any unregister name below,
 * since all of those reach unregisterIfRegistered.
 */
fun EventBus.registerSubscriber(subscriber: Any) = UiExtKt.registerIfNeeded(this, subscriber)
@JvmName("registerSubscriberOf") fun registerSubscriber(eventBus: EventBus, subscriber: Any) = UiExtKt.registerIfNeeded(eventBus, subscriber)
fun EventBus.safeRegister(subscriber: Any) = UiExtKt.registerIfNeeded(this, subscriber)
fun EventBus.registerIfNeeded(subscriber: Any) = UiExtKt.registerIfNeeded(this, subscriber)
fun EventBus.unregisterIfNeeded(subscriber: Any) = UiExtKt.unregisterIfRegistered(this, subscriber)
fun EventBus.unregisterSubscriber(subscriber: Any) = UiExtKt.unregisterIfRegistered(this, subscriber)
@JvmName("unregisterSubscriberOf") fun unregisterSubscriber(eventBus: EventBus, subscriber: Any) = UiExtKt.unregisterIfRegistered(eventBus, subscriber)
/**
 * The Boolean comes straight from the static. action defaults to null.
 */
fun requireLogin(action: (() -> Unit)? = null): Boolean = UiExtKt.requireLogin(action)
fun Room.isOwnRoom() = UiExtKt.isOwnRoom(this)
@JvmName("isOwnRoomOf") fun isOwnRoom(room: Room) = UiExtKt.isOwnRoom(room)
/**
 * Unlike the Room forms, this skips UiExtKt and asks AppUtils.isCurrentUser directly. It needs no
 * JvmName because its JVM signature takes an int, not a Room.
 */
fun isOwnRoom(ownerId: Int) = AppUtils.isCurrentUser(ownerId)
fun Room.isEntertainmentRoom() = UiExtKt.isEntertainmentRoom(this)

fun Throwable.errorMessageOf(): String = UiExtKt.errorMessageOf(this)
@JvmName("errorMessageOfOf") fun errorMessageOf(throwable: Throwable): String = UiExtKt.errorMessageOf(throwable)
/**
 * transform is an alias of errorMessageOf and returns the same message.
 */
fun Throwable.transform(): String = UiExtKt.errorMessageOf(this)
fun String.md5(): String = UiExtKt.md5(this)
fun String.stripImageSizeSuffix(): String = UiExtKt.stripImageSizeSuffix(this)
fun <T> fromJson(cls: Class<T>, json: String): T = UiExtKt.fromJson(cls, json)
/**
 * fromJson2 reaches the same static as fromJson, so the two parse alike.
 */
fun <T> fromJson2(cls: Class<T>, json: String): T = UiExtKt.fromJson(cls, json)
fun <T> fromMap(cls: Class<T>, map: Map<String, Any?>): T = UiExtKt.fromMap(cls, map)
fun Uri.buildImagePart() = UiExtKt.buildImagePart(this)
@JvmName("buildImagePartOf") fun buildImagePart(uri: Uri) = UiExtKt.buildImagePart(uri)
fun Context.buildThemeParam(): String = UiExtKt.buildThemeParam(this)
@JvmName("buildThemeParamOf") fun buildThemeParam(context: Context): String = UiExtKt.buildThemeParam(context)
/**
 * The Int receiver is turned into a Float first, and the context moves to the first argument. For
 * example, 8.dpToPixels(ctx) calls dpToPx(ctx, 8.0f).
 */
fun Int.dpToPixels(context: Context): Float = UiExtKt.dpToPx(context, toFloat())
