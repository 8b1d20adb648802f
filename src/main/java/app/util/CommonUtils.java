/*
 * Static helpers that forward to the app's routing, UI extension, logging, Rx and string-building
 * code, wrapping each call in Kotlin-style null checks. Every method is static, and the class has
 * no fields, so nothing is shared between calls. A group of error helpers logs through Timber and
 * takes a user-facing message from UiExtKt.errorMessageOf. The navigation helpers build an ARouter
 * postcard and navigate at once, and some of them log out first. The short overloads at the end
 * pass their arguments on to the full forms and fill in "path" or "it" as the label for the null
 * check.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;

import app.model.user.AppUtils;
import app.ext.UiExtKt;
import app.helper.RichTextBuilder;
import app.order.tip.NumberFormatter;
import app.ellavio.callbacks.LoadingEndAction;
import app.util2.ContextExtKt;

import app.rx.view.ViewClickObservable;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.contrarywind.view.WheelView;
import com.dramerex.android.EpalApplication;
import com.dramerex.android.entity.imbean.IMMessageWrapper;
import com.dramerex.android.entity.model.Member;
import com.dramerex.android.entity.response.MerchantChart;
import com.dramerex.android.entity.response.SaleBeanWrapper;
import com.dramerex.android.entity.response.SaleTitleBean;
import com.dramerex.android.entity.response.ScoreItem;
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter;
import com.dramerex.android.feature.follow.FollowerAdapter;
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider;
import com.dramerex.android.feature.order.OrderAdapter;
import com.dramerex.android.feature.subscribe.SubscribeActivity;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;

import timber.log.Timber;

/**
 * Each method works only on its arguments and the objects they reach. Nothing is cached between
 * calls.
 */
public class CommonUtils {
    public static void navigateRoute(String value, String name, String route) {
        // value and name are only passed to the null check. The route alone decides where ARouter goes.
        Intrinsics.checkNotNullParameter(value, name);
        // The postcard is built from route and navigated at once, with no extras. This relies on
        // ARouter having been initialised before the call.
        ARouter.getInstance().build(route).navigation();
    }

    public static void navigateWithBoolean(String p, String key, boolean value) {
        // The flag is attached as an extra under key, so the destination must read it back with
        // the same key.
        ARouter.getInstance().build(p).withBoolean(key, value).navigation();
    }

    public static void navigateAfterInit(EpalApplication app, String value, String name, String route) {
        // Logout runs before the null check. A null value therefore throws only after the user has
        // already been logged out.
        AppUtils.logout(app);
        Intrinsics.checkNotNullParameter(value, name);
        ARouter.getInstance().build(route).navigation();
    }

    public static String getAdapterString(OrderAdapter adapter, int resId, String s) {
        // A missing string fails the check, and s is the label used in that failure message.
        String string = adapter.getContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, s);
        return string;
    }

    public static String getResourceString(EpalApplication app, int resId, String s) {
        // A null app throws here, before any resource lookup is tried.
        Intrinsics.checkNotNull(app);
        String string = app.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, s);
        return string;
    }

    public static void applyActivityStrings(SubscribeActivity activity, int premiumRes, String s1, int plusRes, String s2) {
        // The premium title is looked up, checked and stored before the plus title is read. If the
        // second check fails, the premium title is already set.
        String premiumTitle = activity.getString(premiumRes);
        Intrinsics.checkNotNullExpressionValue(premiumTitle, s1);
        activity.setPremiumTitle(premiumTitle);
        String plusTitle = activity.getString(plusRes);
        Intrinsics.checkNotNullExpressionValue(plusTitle, s2);
        activity.setPlusTitle(plusTitle);
    }

    /**
     * The icon goes on target. view is only null-checked.
     */
    public static void setMemberTypeIcon(ImageView view, String s, Member m, ImageView target) {
        Intrinsics.checkNotNullExpressionValue(view, s);
        UiExtKt.setVipFlag(target, m.getMemberType());
    }

    /**
     * The icon goes on target. view is only null-checked.
     */
    public static void setSexIcon(ImageView view, String s, Member m, ImageView target) {
        Intrinsics.checkNotNullExpressionValue(view, s);
        UiExtKt.setGenderIcon(target, m.getSex());
    }

    /**
     * The icon goes on target. view is only null-checked.
     */
    public static void setMerchantLevelIcon(ImageView view, String s, Member m, ImageView target) {
        Intrinsics.checkNotNullExpressionValue(view, s);
        UiExtKt.setEpalLevelIcon(target, m.getMerchantLevel());
    }

    public static RichTextBuilder applyBitmapRequest(TextView textView, Bitmap bitmap, int placeholder) {
        RichTextBuilder builder = new RichTextBuilder(textView);
        // The first flush runs before the image fields are set and the second runs after. Only the
        // second flush sees type 1, the bitmap and placeholder as imageAlign.
        builder.flush();
        builder.type = 1;
        builder.bitmap = bitmap;
        builder.imageAlign = placeholder;
        builder.flush();
        return builder;
    }

    public static void setWheelAdapter(int start, int end, WheelView wheelView) {
        // A new adapter replaces any adapter the wheel had, with start and end as its lower and
        // upper values.
        wheelView.setAdapter(new NumericWheelAdapter(start, end));
    }

    public static void putPair(String key, String value, SparseArray sparseArray, int index) {
        // SparseArray.put replaces any pair already stored at index.
        sparseArray.put(index, new Pair<>(key, value));
    }

    public static int scaleIntAdd(int a, int b, int c, int d) {
        // Integer math: the product comes first, then truncating division. For a=7, b=3, c=2, d=1,
        // 21/2 is 10, giving 11. A c of 0 throws ArithmeticException, and a*b wraps if it
        // overflows int.
        return a * b / c + d;
    }

    public static void formatAndSetText(Object[] args, int count, String format, String s, TextView target) {
        // Only the first count args are passed. A count larger than the array pads with nulls,
        // which format as "null". For args {"a","b","c"}, count 2 and "%s-%s", the result is
        // "a-b". The default locale applies.
        String s2 = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(s2, s);
        target.setText(s2);
    }

    public static LoadingEndAction createMemberPresenter(EllaVioDetailPresenter tdp, EllaVioDetailPresenter p2) {
        // Loading is shown on tdp's view as a side effect. The returned action wraps p2, which
        // callers may pass as the same presenter.
        tdp.getView().showLoading();
        return new LoadingEndAction(p2);
    }

    public static IMMessage getIMMessage(BaseMessageItemProvider.BaseBindingHolder holder, String holderName, IMMessageWrapper wrapper, String wrapperName) {
        // Both checks run before getMsg, so a null holder fails even though only wrapper is read.
        Intrinsics.checkNotNullParameter(holder, holderName);
        Intrinsics.checkNotNullParameter(wrapper, wrapperName);
        return wrapper.getMsg();
    }

    public static float dpToPixels(RelativeLayout v, String s, int value) {
        // The conversion uses the layout's context, so the layout must already have one.
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, s);
        return ContextExtKt.dpToPx(context, value);
    }

    public static Bundle createIntBundle(String key, int value) {
        // A new Bundle is made on each call, holding just this one int.
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static void setTextFromResource(RelativeLayout relativeLayout, int resId, TextView tv) {
        tv.setText(relativeLayout.getContext().getString(resId));
    }

    public static InitialValueObservable<CharSequence> wrapEditText(EditText ctx, String source, EditText editText) {
        // ctx is only checked. The stream comes from editText, and as an InitialValueObservable it
        // emits the current text on subscription.
        Intrinsics.checkParameterIsNotNull(ctx, source);
        return RxTextView.textChanges(editText);
    }

    public static ArrayList<String> singletonList(String element) {
        // The list is a mutable ArrayList, so callers can add to it after it is returned.
        ArrayList<String> result = new ArrayList<>();
        result.add(element);
        return result;
    }

    public static Observable<kotlin.Unit> clicks(View relay, String s, View view) {
        // relay is only checked. Clicks come from view, passed through the app's first-click
        // throttle.
        Intrinsics.checkParameterIsNotNull(relay, s);
        return UiExtKt.throttleFirstClick(new ViewClickObservable(view));
    }

    public static void logErrorOnly(String message, Object[] args, Throwable e, String s, Throwable view) {
        // The message is logged first. errorMessageOf is then called on view and its result is
        // dropped.
        Timber.e(message, args);
        Intrinsics.checkNotNullExpressionValue(e, s);
        UiExtKt.errorMessageOf(view);
    }

    public static String logErrorWithMessage(String message, Object[] args, Throwable e, String s, Throwable view, String suffix) {
        Timber.e(message, args);
        Intrinsics.checkNotNullExpressionValue(e, s);
        UiExtKt.errorMessageOf(view);
        // The result comes from e, not from view. stringPlus turns a null message into the text
        // "null", so suffix "Error: " with no message gives "Error: null".
        return Intrinsics.stringPlus(suffix, e.getLocalizedMessage());
    }

    public static String logErrorAndGetMessage(String message, Object[] args, Throwable e, String s, Throwable view) {
        Timber.e(message, args);
        Intrinsics.checkNotNullExpressionValue(e, s);
        // The returned text comes from view, which may be a different throwable from the one that
        // was checked.
        return UiExtKt.errorMessageOf(view);
    }

    public static String appendIntChar(StringBuilder sb, int i, char c) {
        // sb is changed in place, and the returned string includes whatever sb already held.
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static void addListItemToRequest(List list, int i, String s, RichTextBuilder builder) {
        // An index outside the list throws IndexOutOfBoundsException before anything is appended.
        builder.append(Intrinsics.stringPlus(s, list.get(i)));
    }

    public static String buildThreeParts(int cap, String a, String b) {
        // cap only sizes the builder at the start. The result is a followed by b whatever cap is.
        return new StringBuilder(cap).append(a).append(b).toString();
    }

    public static AlertDialog.Builder setDialogTexts(AlertDialog.Builder builder, int titleRes, int messageRes, int negativeRes,
            DialogInterface.OnClickListener listener) {
        // Each setter returns the same builder, so the chain configures and returns builder
        // itself.
        return builder.setTitle(titleRes).setMessage(messageRes).setNegativeButton(negativeRes, listener);
    }

    /**
     * The length is the byte count written since startPos, so startPos must come from
     * getTotalBytesWritten before the field body was written. For example, startPos 10 and a total
     * of 25 now gives 15. The length is written first, then the tag. The third argument goes to
     * writeTag as the field number and the fourth as the wire type.
     */
    public static void writeLengthPrefixedTag(CodedOutputStream writer, int startPos, int byteSize, int fieldNumber) throws IOException {
        int byteSize2 = writer.getTotalBytesWritten() - startPos;
        writer.writeUInt32NoTag(byteSize2);
        writer.writeTag(byteSize, fieldNumber);
    }

    public static float lerp(float value, float baseVal, float factor, float offset) {
        // For value 5, baseVal 2, factor 3 and offset 1, (5-2)*3+1 gives 10.
        return (value - baseVal) * factor + offset;
    }

    public static String formatString(Object[] args, int count, String format, String s) {
        // Same formatting as formatAndSetText, but the text is returned instead of set on a view.
        String s2 = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(s2, s);
        return s2;
    }

    public static void setButtonColor(FollowerAdapter adapter, int colorRes, Button btn) {
        btn.setTextColor(adapter.getContext().getColor(colorRes));
    }

    public static void logDebug(String prefix, int value, String tag) {
        // The value is appended straight after prefix with no separator, so prefix "n=" and 4 logs
        // "n=4".
        Log.d(tag, prefix + value);
    }

    public static void emitError(String message, ZendeskCallback s) {
        // The message is wrapped as an error response and handed to the callback's error path.
        s.onError(new ErrorResponseAdapter(message));
    }

    public static boolean isElementCompatible(Allocation a, Element b) {
        // This compares the element type of the allocation, not the allocation itself, with b.
        return a.getType().getElement().isCompatible(b);
    }

    public static String appendClassName(Class<?> cls, StringBuilder sb, String s) {
        sb.append(cls.getName());
        sb.append(s);
        return sb.toString();
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static int hashLongMultiply(long value, int hash, int multiplier) {
        // Long.hashCode folds the high and low 32 bits. For value 1, hash 2 and multiplier 31, the
        // result is (1+2)*31, which is 93. Overflow wraps.
        return (Long.hashCode(value) + hash) * multiplier;
    }

    public static String buildStringInt(int cap, String a, int b) {
        return new StringBuilder(cap).append(a).append(b).toString();
    }

    public static long multiplyAndAddLongs(long a, long b, long c, long d) {
        // The long arithmetic wraps silently if it overflows.
        return a * b + c + d;
    }

    public static void writeIntPair(Parcel parcel, int i1, Integer i2) {
        // The reader must read two ints in this same order. i2 is unboxed, so a null Integer
        // throws NullPointerException.
        parcel.writeInt(i1);
        parcel.writeInt(i2);
    }

    public static List collectScoreList(SaleBeanWrapper wrapper, SaleTitleBean titleBean, ArrayList list, SaleBeanWrapper target, ScoreItem item) {
        // The title goes on wrapper but target is what gets added to list. Callers may pass the
        // same object for both.
        wrapper.setSaleTitleBean(titleBean);
        list.add(target);
        return item.getList();
    }

    public static Float getChartFloat(MerchantChart.ChartModel model, NumberFormatter formatter, String s) {
        // The chart count is converted from cents to a float, and a null result fails the check
        // with s as its label.
        Float f = formatter.centsToFloat(model.getCount());
        Intrinsics.checkNotNullExpressionValue(f, s);
        return f;
    }

    public static Observable<kotlin.Unit> buildWithLong(EditText editText, String key, EditText source, String key2, EditText target, long duration) {
        // Both editTexts are only checked. Clicks come from target, and throttleFirst passes the
        // first click in each duration-millisecond window. With 500, a second tap 200 ms later is
        // dropped.
        Intrinsics.checkNotNullExpressionValue(editText, key);
        Intrinsics.checkParameterIsNotNull(source, key2);
        return RxView.clicks(target).throttleFirst(duration, TimeUnit.MILLISECONDS);
    }

    public static <T> T parseJson(String s, Type type) {
        // A new Gson is made per call. The cast to T is unchecked, so a mismatch shows up at the
        // caller.
        return new Gson().fromJson(s, type);
    }

    public static int hashStringMultiply(String s, int hash, int multiplier) {
        // Same formula as hashLongMultiply, using String.hashCode.
        return (s.hashCode() + hash) * multiplier;
    }

    public static String buildMixedParts(int cap, String a, int b, String c, int d) {
        // The ints are appended as decimal text, so "a",1,"b",2 gives "a1b2".
        return new StringBuilder(cap).append(a).append(b).append(c).append(d).toString();
    }

    public static String buildFourParts(int cap, String a, String b, String c) {
        return new StringBuilder(cap).append(a).append(b).append(c).toString();
    }

    public static String buildFiveParts(int cap, String a, String b, String c, String d) {
        return new StringBuilder(cap).append(a).append(b).append(c).append(d).toString();
    }

    public static KotlinNothingValueException logPlaceholder() {
        FlowKt.noImpl();
        // The exception is created only if noImpl returns normally.
        return new KotlinNothingValueException();
    }

    public static String divideToString(long n, BigDecimal dividend, int scale, int roundingMode) {
        // n becomes the divisor. Zero throws ArithmeticException. For dividend 10, n 3, scale 2
        // and half-up rounding, the result is "3.33".
        return dividend.divide(new BigDecimal(n), scale, roundingMode).toString();
    }

    public static String appendClassSimpleName(Class<?> cls, StringBuilder sb, String s) {
        sb.append(cls.getSimpleName());
        sb.append(s);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

    public static String concatWithInt(String s, int a, String s2) {
        return s + a + s2;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static boolean fileExists(String path) {
        // File.exists is also true for a directory at that path.
        return new File(path).exists();
    }

    public static String concatType(String s, Type t) {
        return s + t;
    }

    public static String appendClassSimpleNameTwice(Class<?> cls, StringBuilder sb, String s, String s2) {
        // For String.class, "(" and ")", this appends "String(String)" after whatever sb held.
        sb.append(cls.getSimpleName());
        sb.append(s);
        sb.append(cls.getSimpleName());
        sb.append(s2);
        return sb.toString();
    }

    public static void appendWithChar(StringBuilder sb, String s, char c, String s2) {
        sb.append(s);
        sb.append(c);
        sb.append(s2);
    }

    public static String appendBooleanChar(StringBuilder sb, boolean value, char c) {
        // The boolean is appended as "true" or "false".
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String concatFragment(String s, Fragment f, String s2) {
        // The fragment's toString forms the middle part.
        return s + f + s2;
    }

    public static void appendFourStrings(StringBuilder sb, String s, String s1, String s2, String s3) {
        sb.append(s);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static String appendListChar(StringBuilder sb, List list, char c) {
        // The list is appended through its toString, for example "[a, b]".
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static int hashIntMultiply(int value, int hash, int multiplier) {
        // Integer.hashCode returns value itself, so this is (value+hash)*multiplier, wrapping on
        // overflow.
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    public static String appendIntString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendObjectChar(StringBuilder sb, String obj, char c) {
        // A null obj is appended as "null".
        sb.append((Object) obj);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringTwoChars(StringBuilder sb, String s, char c, char c2) {
        sb.append(s);
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String s, String s2) {
        sb.append(s);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String s, String s2, String s3) {
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static String concatThreeStrings(String s, String s2, String s3) {
        return s + s2 + s3;
    }

    public static String concatFiveParts(String s, int i, String s2, int i2, String s3) {
        return s + i + s2 + i2 + s3;
    }

    public static String concatTwoInts(String s, int a, String s2, int b) {
        return s + a + s2 + b;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // A leading space separates this from what builder already held. A missing adapter or
        // layout manager prints "null".
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static int stringLengthPlus(String s, int extra) {
        // String.valueOf turns null into "null", so a null s with extra 1 gives 5.
        return String.valueOf(s).length() + extra;
    }

    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderConcat(String s, int value, String s2) {
        // The builder is returned open, so callers can keep appending.
        return new StringBuilder().append(s).append(value).append(s2);
    }

    public static StringBuilder newBuilderTwo(String s, String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderConcatFive(String a, int x, String b, int y, String c) {
        return new StringBuilder().append(a).append(x).append(b).append(y).append(c);
    }

    public static StringBuilder newBuilderWithCapacity(int cap, String a, String b, String c, String d) {
        return new StringBuilder(cap).append(a).append(b).append(c).append(d);
    }

    // The names and short forms below are those the Kotlin callers use for the methods above.
    public static String log(String m, Object[] a, Throwable e, String s, Throwable v) { return logErrorAndGetMessage(m, a, e, s, v); }
    /**
     * Same as log. The labels and the throwable for the message are supplied by the caller.
     */
    public static String logError(String m, Object[] a, Throwable e, String s, Throwable v) { return logErrorAndGetMessage(m, a, e, s, v); }
    /**
     * "it" is used as the check label, and e serves as both the checked throwable and the message
     * source.
     */
    public static String logError(String m, Throwable e) { return logErrorAndGetMessage(m, new Object[0], e, "it", e); }
    public static String logErrorMessage(String m, Object[] a, Throwable e, String s, Throwable v) { return logErrorAndGetMessage(m, a, e, s, v); }
    public static String logResponseError(String m, Object[] a, Throwable e, String s, Throwable v) { return logErrorAndGetMessage(m, a, e, s, v); }
    public static String logErrorAndTransform(String m, Object[] a, Throwable e, String s, Throwable v) { return logErrorAndGetMessage(m, a, e, s, v); }
    public static String noticeError(String m, Object[] a, Throwable e, String s, Throwable v) { return logErrorAndGetMessage(m, a, e, s, v); }
    public static String logErrorAndGetMessage(String m, Throwable e) { return logErrorAndGetMessage(m, new Object[0], e, "it", e); }
    /**
     * The format args are kept, while "it" and e fill the label and the message source.
     */
    public static String logErrorAndGetMessage(String m, Object[] a, Throwable e) { return logErrorAndGetMessage(m, a, e, "it", e); }
    public static String logErrorAndGetResId(String m, Throwable e) { return logErrorAndGetMessage(m, new Object[0], e, "it", e); }
    /**
     * The message that is worked out is dropped, as in the full form.
     */
    public static void logErrorOnly(String m, Object[] a, Throwable e) { logErrorOnly(m, a, e, "it", e); }
    public static String logErrorWithMessage(String m, Throwable e, String suffix) { return logErrorWithMessage(m, new Object[0], e, "it", e, suffix); }
    /**
     * prefix is placed before e's localized message.
     */
    public static String logErrorAndGetPrefixedMessage(String m, Object[] a, Throwable e, String s, Throwable v, String prefix) { return logErrorWithMessage(m, a, e, s, v, prefix); }
    /**
     * route serves as both the checked value and the destination, with "path" as the label.
     */
    public static void navigateRoute(String route) { navigateRoute(route, "path", route); }
    public static void navigateTo(String value, String name, String route) { navigateRoute(value, name, route); }
    /**
     * Logout comes before navigation, as in the full form.
     */
    public static void navigateAfterInit(EpalApplication app, String route) { navigateAfterInit(app, route, "path", route); }
    public static void navigateTo(EpalApplication app, String value, String name, String route) { navigateAfterInit(app, value, name, route); }
    public static void navigate(EpalApplication app, String value, String name, String route) { navigateAfterInit(app, value, name, route); }
    public static void navigate(EpalApplication app, String route) { navigateAfterInit(app, route, "path", route); }
    public static void navigation(EpalApplication app, String route) { navigateAfterInit(app, route, "path", route); }
    public static void navigateWithContext(EpalApplication app, String value, String name, String route) { navigateAfterInit(app, value, name, route); }
    public static void navigateLogin(EpalApplication app, String value, String name, String route) { navigateAfterInit(app, value, name, route); }
    public static void testAppUrlAfterInit(EpalApplication app, String route) { navigateAfterInit(app, route, "path", route); }
    /**
     * Loading is shown on tdp's view before the action is returned.
     */
    public static LoadingEndAction createCompleteAction(EllaVioDetailPresenter tdp, EllaVioDetailPresenter p2) { return createMemberPresenter(tdp, p2); }
    public static AlertDialog.Builder buildNegativeDialog(AlertDialog.Builder builder, int titleRes, int messageRes, int negativeRes, DialogInterface.OnClickListener listener) { return setDialogTexts(builder, titleRes, messageRes, negativeRes, listener); }
    /**
     * This takes a float and calls UiExtKt.dpToPx, not the ContextExtKt conversion that dpToPixels
     * uses.
     */
    public static float dpToPx(Context context, float dp) { return UiExtKt.dpToPx(context, dp); }
}
